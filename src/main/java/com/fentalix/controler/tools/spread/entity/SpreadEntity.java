package com.fentalix.controler.tools.spread.entity;

import android.graphics.Bitmap;

// SKELETON: to be written
public class SpreadEntity {
	public void setIcon(Bitmap icon) {}
}
