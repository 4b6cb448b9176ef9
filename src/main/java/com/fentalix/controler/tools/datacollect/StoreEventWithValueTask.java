/*
 * Queued task, with the same behavior as StoreEventTask, that appends one event with a value to
 * the collector's storage.
 */
package com.fentalix.controler.tools.datacollect;

final class StoreEventWithValueTask implements Runnable {
	private DataCollector collector;
	private final DataEvent event;

	StoreEventWithValueTask(DataCollector collector, DataEvent event) {
		this.collector = collector;
		this.event = event;
	}

	public final void run() {
		this.collector.storage.writeEvent(collector.context, this.event);
	}
}
