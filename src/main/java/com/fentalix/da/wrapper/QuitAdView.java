package com.fentalix.da.wrapper;

import android.view.View;

// SKELETON: to be written
public class QuitAdView {
	public void setView(View view) {}
}
