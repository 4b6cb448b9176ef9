package com.fentalix.view.tools.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

// SKELETON: to be written
public class ImageLoader {
	public static ImageLoader getInstance(Context context) { return null; }
	public Drawable getDrawable(String name, String dir) { return null; }
}
