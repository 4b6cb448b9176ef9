package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;

// SKELETON: to be written
public class ViewHolder {
	public ImageView leftImage;
	public ImageView middleImage;
	public ImageView rightImage;
}
