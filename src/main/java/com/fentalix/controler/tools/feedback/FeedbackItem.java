package com.fentalix.controler.tools.feedback;

// SKELETON: to be written
public class FeedbackItem {
	public String getEventId() { return null; }
	public int getValue() { return 0; }
	public void setSelected(boolean selected) {}
}
