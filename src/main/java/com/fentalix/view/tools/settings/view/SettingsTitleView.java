package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.TextView;

// SKELETON: to be written
public class SettingsTitleView extends TextView {
	public SettingsTitleView(Context context) { super(context); }
}
