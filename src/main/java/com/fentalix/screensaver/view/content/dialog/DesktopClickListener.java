/*
 * Handles a click on a desktop's radio button. The static select is also used by RowClickListener,
 * so clicking a row and clicking its button have the same effect.
 */
package com.fentalix.screensaver.view.content.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/* 点单选按钮：选中这个桌面，其他的取消 */
final class DesktopClickListener implements View.OnClickListener {
	private DesktopChooserDialog dialog;
	private RadioButton button;

	DesktopClickListener(DesktopChooserDialog dialog, RadioButton button) {
		this.dialog = dialog;
		this.button = button;
	}

	public void onClick(View view) {
		select(dialog, button);
	}

	/* 各行的第一个子控件是单选按钮，id是桌面在列表中的序号 */
	static void select(DesktopChooserDialog dialog, RadioButton button) {
		// Every child of dialog.group must be a LinearLayout whose first child is a RadioButton,
		// or the casts fail; only the given button ends up checked.
		for (int i = 0; i < dialog.group.getChildCount(); i++) {
			RadioButton other = (RadioButton) ((LinearLayout) dialog.group.getChildAt(i)).getChildAt(0);
			other.setChecked(other == button);
		}
		// The selected index is read from the button's view id, so each button's id must be set to
		// its desktop's list index.
		dialog.selectedIndex = button.getId();
	}
}
