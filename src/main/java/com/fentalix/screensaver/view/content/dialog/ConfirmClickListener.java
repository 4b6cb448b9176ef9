package com.fentalix.screensaver.view.content.dialog;

import android.view.View;

// SKELETON: to be written
final class ConfirmClickListener implements View.OnClickListener {
	ConfirmClickListener(DesktopChooserDialog dialog) {}
	public void onClick(View view) {}
}
