package com.fentalix.da.wrapper.activity;

import android.content.Context;

// SKELETON: to be written
public class StatsHelper {
	public static void init(Context context) {}
	public static String getPointUnit() { return null; }
}
