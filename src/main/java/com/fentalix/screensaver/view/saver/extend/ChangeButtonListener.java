/*
 * Forwards a click on the keypad panel's change button to the panel's callback as onRestoreUnlock,
 * and ignores the click once release has cleared that callback.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;

final class ChangeButtonListener implements View.OnClickListener {

	private PasswordPanel panel;

	ChangeButtonListener(PasswordPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (panel.callback != null) {
			panel.callback.onRestoreUnlock();
		}
	}
}
