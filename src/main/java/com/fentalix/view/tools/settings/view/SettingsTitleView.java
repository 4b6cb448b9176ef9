package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.TextView;

/* 对话框的标题 */
public class SettingsTitleView extends TextView {
	public SettingsTitleView(Context context) {
		super(context);
		if (SettingsTheme.dialogTitleBackground != 0) {
			setBackgroundResource(SettingsTheme.dialogTitleBackground);
		}
		if (SettingsTheme.dialogTextSize > 0) {
			setTextSize(SettingsTheme.dialogTextSize);
		}
		if (SettingsTheme.dialogTextColors != null) {
			setTextColor(SettingsTheme.colors(SettingsTheme.dialogTextColors));
		}
	}
}
