package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics SDK: each call is written to the log under "TCAgent".
 */
public final class TCAgent {
	public static void onEvent(Context context, String eventId) {
		Log.i("TCAgent", "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i("TCAgent", "onEvent " + eventId + " " + label);
	}

	public static void onResume(Context context) {
		Log.i("TCAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("TCAgent", "onPause " + context.getClass().getSimpleName());
	}
}
