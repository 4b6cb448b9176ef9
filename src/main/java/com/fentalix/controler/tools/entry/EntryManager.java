package com.fentalix.controler.tools.entry;

import android.content.Context;
import com.fentalix.controler.tools.entry.match.Entry;
import java.util.ArrayList;

// SKELETON: to be written
public class EntryManager {
	public static final String ACTION_ENTRY_LOADED = "com.fentalix.entry.loaded";
	public static final String ACTION_ENTRIES_LOADED = ACTION_ENTRY_LOADED;
	public static final String ACTION_DATA_CHANGED = "com.fentalix.entry.data_changed";
	public static final String ACTION_IMAGE_SAVED = ACTION_DATA_CHANGED;
	public static final String ACTION_DISCONNECTED = "com.fentalix.entry.disconnected";
	public static final String ACTION_SOCKET_CONNECTED = "com.fentalix.entry.socket_error";
	public static final String ENTRY_FOLDER = "entry";
	public static EntryManager getInstance() { return null; }
	public static EntryManager getInstance(Context context) { return null; }
	public void requestEntries(String id) {}
	public void requestEntries(String id, int imageCount) {}
	public ArrayList<Entry> getEntries(String id, int status) { return null; }
	public ArrayList<Entry> findEntries(String id, int status) { return null; }
	public ArrayList<Entry> fetchEntries(String id, int status) { return null; }
	public void removeEntries(String id) {}
	public void openEntry(Context context, Entry entry) {}
	public void match(Context context, Entry entry) {}
}
