package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import com.fentalix.screensaver.controler.content.CommonResource;

// SKELETON: to be written
public class Toaster {
	public void show(Context context, String text, int duration) {}
	public static void show(Context context, CommonResource resource) {}
}
