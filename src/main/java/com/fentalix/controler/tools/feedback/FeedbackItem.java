/*
 * A holder for a statistics event id, an int value and a mutable selection flag; nothing here
 * enforces the rule about -1, so callers must check getValue.
 */
package com.fentalix.controler.tools.feedback;

/**
 * 一条反馈选项：选中时以 eventId 和 value 发统计事件；value 为 -1 的项不能选。
 */
public class FeedbackItem {
	private String eventId;
	private int value;
	private boolean selected;

	public FeedbackItem(String eventId, int value) {
		this.eventId = eventId;
		this.value = value;
	}

	public String getEventId() {
		return eventId;
	}

	public int getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
