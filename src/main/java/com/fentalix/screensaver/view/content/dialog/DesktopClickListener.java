package com.fentalix.screensaver.view.content.dialog;

import android.view.View;
import android.widget.RadioButton;

// SKELETON: to be written
final class DesktopClickListener implements View.OnClickListener {
	DesktopClickListener(DesktopChooserDialog dialog, RadioButton button) {}
	public void onClick(View view) {}
}
