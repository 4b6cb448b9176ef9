package com.fentalix.da.wrapper;

import android.content.Context;

// SKELETON: to be written
public class DaEngine {
	public static DaEngine getInstance(Context context) { return null; }
	public int getUseModeValue() { return 0; }
}
