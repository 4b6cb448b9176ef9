/*
 * Handles a click on a whole desktop row by selecting the row's first child, which must be its
 * RadioButton, through DesktopClickListener.select.
 */
package com.fentalix.screensaver.view.content.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/* 点整行：与点这一行的单选按钮相同 */
final class RowClickListener implements View.OnClickListener {
	private DesktopChooserDialog dialog;
	private LinearLayout row;

	RowClickListener(DesktopChooserDialog dialog, LinearLayout row) {
		this.dialog = dialog;
		this.row = row;
	}

	public void onClick(View view) {
		// Reusing select keeps the checked state and selectedIndex identical to a direct button
		// click.
		DesktopClickListener.select(dialog, (RadioButton) row.getChildAt(0));
	}
}
