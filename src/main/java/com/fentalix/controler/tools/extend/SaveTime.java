package com.fentalix.controler.tools.extend;

import android.content.Context;

// SKELETON: to be written
public class SaveTime {
	public static SaveTime getInstance(Context context) { return null; }
	public long getTime() { return 0; }
}
