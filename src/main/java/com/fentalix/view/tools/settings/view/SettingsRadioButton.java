package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.RadioButton;

/* 对话框中的单选按钮 */
public class SettingsRadioButton extends RadioButton {
	public SettingsRadioButton(Context context) {
		super(context);
		if (SettingsTheme.dialogRadioButtonIcon != 0) {
			setButtonDrawable(SettingsTheme.dialogRadioButtonIcon);
		}
	}
}
