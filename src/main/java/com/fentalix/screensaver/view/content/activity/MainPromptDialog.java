/*
 * Confirm dialog opened from the main activity. Cancelling only dismisses it. Confirming first
 * obtains the content manager for the activity, then runs its static uninstallPending step, and
 * only afterwards dismisses.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.view.tools.view.ConfirmDialog;

final class MainPromptDialog extends ConfirmDialog {

	private MainActivity activity;
	
	MainPromptDialog(MainActivity activity, Context context, String title, String warnning, String next, String cancel) {
		super(context, title, warnning, next, cancel);
		this.activity = activity;
	}

	@Override
	public final void negativeEvent() {
		dismiss();
	}

	@Override
	public final void positiveEvent() {
		ContentManager.getInstance(activity);
		ContentManager.uninstallPending(activity);
		dismiss();
	}
}
