package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.Button;

// SKELETON: to be written
public class SettingsButton extends Button {
	public SettingsButton(Context context) { super(context); }
}
