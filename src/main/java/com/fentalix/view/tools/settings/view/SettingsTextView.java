package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.TextView;

// SKELETON: to be written
public class SettingsTextView extends TextView {
	public SettingsTextView(Context context) { super(context); }
}
