/*
 * Opens a DesktopChooserDialog over SettingsHomeActivity when the set-launcher row is tapped. It
 * first sets the touched flag that SettingsHomeActivity.onPause checks before finishing the
 * screen.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.view.content.dialog.DesktopChooserDialog;

final class HelpDialogClickListener implements View.OnClickListener {

	private SettingsHomeActivity activity;

	HelpDialogClickListener(final SettingsHomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.setTouched(true);
		new DesktopChooserDialog(activity).show();
	}
}
