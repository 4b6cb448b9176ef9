package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.Button;

/* 设置界面的按钮 */
public class SettingsButton extends Button {
	public SettingsButton(Context context) {
		super(context);
		if (SettingsTheme.buttonBackground != 0) {
			setBackgroundResource(SettingsTheme.buttonBackground);
		}
		if (SettingsTheme.buttonTextSize > 0) {
			setTextSize(SettingsTheme.buttonTextSize);
		}
		if (SettingsTheme.buttonTextColor != 0) {
			setTextColor(SettingsTheme.buttonTextColor);
		}
	}
}
