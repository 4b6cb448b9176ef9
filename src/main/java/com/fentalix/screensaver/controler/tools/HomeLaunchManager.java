package com.fentalix.screensaver.controler.tools;

import android.content.Context;

// SKELETON: to be written
public class HomeLaunchManager {
	public static HomeLaunchManager getInstance(Context context) { return null; }
	public void enableLaunchActivity() {}
	public String getString(String key) { return null; }
	public void putString(String key, String value) {}
}
