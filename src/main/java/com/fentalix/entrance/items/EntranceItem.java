package com.fentalix.entrance.items;

import android.content.Context;
import android.widget.ImageView;

// SKELETON: to be written
public abstract class EntranceItem {
	long lastClickTime;
	public EntranceItem(Context context) {}
	protected abstract void performAction(Context context);
	protected abstract void updateIcon(ImageView view, Context context);
	protected abstract void openSettings();
	protected abstract void initTool(Context context);
	protected abstract void releaseTool();
	public ImageView getIconView() { return null; }
}
