/*
 * Forwards getting, appending to and clearing the event file to the one EventFileStorage it
 * creates, so the cached paths live as long as this store does.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import java.io.File;

public final class EventStore {
	private EventFileStorage fileStorage;
	
	public EventStore() {
		fileStorage = new EventFileStorage();
	}

	protected final File getStorageFile(Context context) {
		return fileStorage.getStorageFile(context);
	}

	protected final void writeEvent(Context context, DataEvent event) {
		fileStorage.writeEvent(context, event);
	}

	protected final void clearStorage(Context context) {
		fileStorage.clearStorage(context);
	}
}
