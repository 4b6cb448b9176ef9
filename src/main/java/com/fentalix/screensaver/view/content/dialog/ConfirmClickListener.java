/*
 * Forwards any click on the view it is set on to DesktopChooserDialog.saveSelection.
 */
package com.fentalix.screensaver.view.content.dialog;

import android.view.View;

/* 确定：保存所选桌面 */
final class ConfirmClickListener implements View.OnClickListener {
	private DesktopChooserDialog dialog;

	ConfirmClickListener(DesktopChooserDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.saveSelection();
	}
}
