package com.fentalix.entrance.view;

import android.view.View;

// SKELETON: to be written
public abstract class EntranceDaView {
	public abstract View getContentView();
	public abstract void release();
}
