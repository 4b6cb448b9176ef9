package com.mining.app.zxing.decoding;

import android.content.Context;
import android.view.animation.Animation;

// SKELETON: to be written
public class e {
	public static boolean j(Context context) { return false; }
	public static Animation c() { return null; }
}
