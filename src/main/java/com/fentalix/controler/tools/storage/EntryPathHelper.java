package com.fentalix.controler.tools.storage;

import android.content.Context;

// SKELETON: to be written
public class EntryPathHelper {
	public EntryPathHelper(String folder) {}
	public String getDataFolder(Context context) { return null; }
	public String getDownloadFolder(Context context) { return null; }
}
