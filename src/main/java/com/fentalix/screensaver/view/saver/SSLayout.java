package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.widget.RelativeLayout;

// SKELETON: to be written
public class SSLayout extends RelativeLayout {
	public SSLayout(Context context) { super(context); }
	public void resetState() {}
}
