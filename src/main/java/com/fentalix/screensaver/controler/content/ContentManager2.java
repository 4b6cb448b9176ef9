package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Bundle;

// SKELETON: to be written
public class ContentManager2 {
	public static ContentManager2 getInstance(Context context) { return null; }
	public void storeBundle(Bundle bundle) {}
	public void dispatchBundle(Bundle bundle) {}
	public static void uninstallPending(Context context) {}
}
