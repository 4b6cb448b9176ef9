package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SKELETON: to be written
public class BaseSettingLayout extends LinearLayout {
	public BaseSettingLayout(Context context, AttributeSet attrs) { super(context, attrs); }
	public void refresh(String key) {}
}
