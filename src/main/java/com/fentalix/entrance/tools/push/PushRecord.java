package com.fentalix.entrance.tools.push;

import android.content.Context;
import com.fentalix.controler.tools.entry.match.Entry;

// SKELETON: to be written
public class PushRecord {
	public PushRecord(Context context, Entry entry) {}
	public boolean hasNotShown() { return false; }
	public boolean needShow() { return false; }
	public void markShown() {}
}
