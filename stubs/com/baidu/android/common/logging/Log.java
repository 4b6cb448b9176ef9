package com.baidu.android.common.logging;

/**
 * Stand-in for the Baidu SDK's logger: forwards to android.util.Log.
 */
public final class Log {
	public static int i(String tag, String message) {
		return android.util.Log.i(tag, message);
	}
}
