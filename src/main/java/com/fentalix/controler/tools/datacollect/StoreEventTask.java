/*
 * Queued task that appends one event to the collector's storage when the task queue runs it.
 */
package com.fentalix.controler.tools.datacollect;

final class StoreEventTask implements Runnable {
	private DataCollector collector;
	private final DataEvent event;

	StoreEventTask(DataCollector collector, DataEvent event) {
		this.collector = collector;
		this.event = event;
	}

	public final void run() {
		this.collector.storage.writeEvent(collector.context, this.event);
	}
}
