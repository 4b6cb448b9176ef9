package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.RadioButton;

// SKELETON: to be written
public class SettingsRadioButton extends RadioButton {
	public SettingsRadioButton(Context context) { super(context); }
}
