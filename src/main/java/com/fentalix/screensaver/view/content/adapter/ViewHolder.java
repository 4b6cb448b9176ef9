/*
 * Holds the three image views and their three mark views of one background row, so getView looks
 * them up once per inflated row.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;

/**
 * 背景列表一行的三格：图片和选中标记。
 */
public class ViewHolder {
	public ImageView leftImage;
	public ImageView middleImage;
	public ImageView rightImage;
	public ImageView leftMark;
	public ImageView middleMark;
	public ImageView rightMark;
}
