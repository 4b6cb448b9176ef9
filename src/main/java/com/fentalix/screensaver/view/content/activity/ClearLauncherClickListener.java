/*
 * Handles taps on the clear-launcher button of SettingsHomeActivity. It sets the activity's
 * touched flag and asks NetworkUtil to clear the default home app. Only when that call returns
 * true does it swap both button images and enable states, so clearing becomes disabled and setting
 * becomes enabled, matching the system-desktop case in SettingsHomeActivity.onResume.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.tool.ResourceHelper;

final class ClearLauncherClickListener implements View.OnClickListener {

	private SettingsHomeActivity activity;

	ClearLauncherClickListener(final SettingsHomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.setTouched(true);
		if(NetworkUtil.clearDefaultLauncher(activity)){
			activity.cleanLauncherButton.setImageResource(ResourceHelper.getDrawableId(activity, "settings_dialog_clearlauncher_off"));
			activity.setLauncherButton.setImageResource(ResourceHelper.getDrawableId(activity, "settings_dialog_setlauncher_on"));
			activity.cleanLauncherButton.setEnabled(false);
			activity.setLauncherButton.setEnabled(true);
		}
	}
}
