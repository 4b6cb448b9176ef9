package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.TextView;

/* 对话框中条目的文字 */
public class SettingsTextView extends TextView {
	public SettingsTextView(Context context) {
		super(context);
		if (SettingsTheme.dialogItemTextColors != null) {
			setTextColor(SettingsTheme.colors(SettingsTheme.dialogItemTextColors));
		}
	}
}
