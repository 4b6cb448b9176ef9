/*
 * Records in the private preferences file "push_record" which entries have already been pushed.
 * Each record uses the entry id as the key and the show time in milliseconds as the value.
 */
package com.fentalix.entrance.tools.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.controler.tools.entry.match.Entry;

/**
 * 推送记录：每个推送入口只显示一次
 */
public class PushRecord {
	private SharedPreferences prefs;
	private Entry entry;

	public PushRecord(Context context, Entry entry) {
		this.prefs = context.getSharedPreferences("push_record", Context.MODE_PRIVATE);
		this.entry = entry;
	}

	public boolean hasNotShown() {
		// Only the key's presence matters here; the stored timestamp is not read.
		return !prefs.contains(entry.getId());
	}

	/* 关闭的入口不推送 */
	public boolean needShow() {
		return entry.getStatus() == Entry.STATUS_OPEN;
	}

	public void markShown() {
		prefs.edit().putLong(entry.getId(), System.currentTimeMillis()).commit();
	}
}
