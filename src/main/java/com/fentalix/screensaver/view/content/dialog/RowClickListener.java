package com.fentalix.screensaver.view.content.dialog;

import android.view.View;
import android.widget.LinearLayout;

// SKELETON: to be written
final class RowClickListener implements View.OnClickListener {
	RowClickListener(DesktopChooserDialog dialog, LinearLayout row) {}
	public void onClick(View view) {}
}
