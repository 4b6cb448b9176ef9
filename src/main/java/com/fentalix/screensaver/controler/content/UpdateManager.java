package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.content.Context;

// SKELETON: to be written
public class UpdateManager {
	public static UpdateManager getInstance(Context context) { return null; }
	public void guideClosePassword(Activity activity) {}
	public void saveString(String value) {}
}
