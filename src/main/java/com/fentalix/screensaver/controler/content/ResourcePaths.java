package com.fentalix.screensaver.controler.content;

import android.content.Context;

// SKELETON: to be written
public class ResourcePaths {
	public static String getResourceDir(Context context) { return null; }
	public static String getSkinPath(Context context) { return null; }
}
