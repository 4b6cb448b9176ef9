package com.fentalix.screensaver.view.saver.extend;

import android.content.Context;
import android.widget.RelativeLayout;

// SKELETON: to be written
public class ContainerLayout extends RelativeLayout {
	public ContainerLayout(Context context) { super(context); }
}
