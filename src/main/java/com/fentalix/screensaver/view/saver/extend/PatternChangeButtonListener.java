package com.fentalix.screensaver.view.saver.extend;

import android.view.View;

/**
 * Forwards the pattern panel's change button to onRestoreUnlock, as ChangeButtonListener does for
 * the number panel.
 */
final class PatternChangeButtonListener implements View.OnClickListener {

	private PatternPanel panel;

	PatternChangeButtonListener(PatternPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		if (panel.callback != null) {
			panel.callback.onRestoreUnlock();
		}
	}
}
