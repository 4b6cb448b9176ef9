package com.fentalix.controler.tools.datacollect;

final class StoreEventTask implements Runnable {
	private DataCollector collector;
	private final DataEvent event;

	StoreEventTask(DataCollector collector, DataEvent event2) {
		this.collector = collector;
		this.event = event2;
	}

	public final void run() {
		this.collector.storage.writeEvent(collector.context, this.event);
	}
}
