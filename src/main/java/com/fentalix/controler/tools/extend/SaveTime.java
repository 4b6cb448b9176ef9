/*
 * A lazily created singleton that hands out the current wall-clock time in milliseconds, read
 * fresh on each getTime call.
 */
package com.fentalix.controler.tools.extend;

import android.content.Context;

/**
 * 事件记录所用的时间。
 */
public class SaveTime {
	private static SaveTime instance;

	private SaveTime() {
	}

	public static synchronized SaveTime getInstance(Context context) {
		if (instance == null) {
			instance = new SaveTime();
		}
		return instance;
	}

	public long getTime() {
		return System.currentTimeMillis();
	}
}
