/*
 * Holds one collected event: a type set to "%s" at construction, plus name, value and time
 * strings. toString yields only the name and time as query pairs; for example, an event named
 * click with time T gives event=click&time=T.
 */
package com.fentalix.controler.tools.datacollect;

public final class DataEvent {
	/* 类型占位符 */
	private String type;
	/* 事件名称 */
	private String event;
	/* 事件值 */
	private String value;
	/* 事件时间 */
	private String time;

	public DataEvent() {
	  this.type = "%s";
	}
	
	public final String getType() {
		return type;
	}
	
	public final void setEvent(String event) {
		this.event = event;
	}
	
	public final String getEvent() {
		return event;
	}

	public final void setValue(String value) {
		this.value = value;
	}
	
	public final String getValue() {
		return value;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getTime() {
		return time;
	}

	public final boolean equals(final Object o) {
		// Two events are equal when they are the same object, or when o is a DataEvent with equal
		// type and event. Value and time are ignored. A null o, a non-DataEvent, or a null event
		// on o throws inside the try, and the result is false.
		if (!super.equals(o)) {
			final DataEvent other;
			try {
				other = (DataEvent) o;
				return (other.type.equals(this.type) && other.event.equals(this.event));
			} catch (final Exception e) {}
			return false;
		} else {
			return true;
		}
	}

  public final String toString() {
    return ("event" + "=" + event + "&" + "time" + "=" + time);
  }
}
