package com.fentalix.screensaver.controler.content;

import android.content.Context;

// SKELETON: to be written
public class BgPickHelper {
	public static void prepare(Context context) {}
	public static void pickImage(Context context) {}
}
