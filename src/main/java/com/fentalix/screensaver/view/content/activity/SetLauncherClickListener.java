/*
 * Handles the set-launcher button. It sets the activity's touched flag so
 * SettingsHomeActivity.onPause will not finish the screen. It then enables the launch activity
 * through HomeLaunchManager before NetworkUtil shows the home chooser.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.screensaver.controler.tools.HomeLaunchManager;

final class SetLauncherClickListener implements View.OnClickListener {

	private SettingsHomeActivity activity;

	SetLauncherClickListener(final SettingsHomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.setTouched(true);
		HomeLaunchManager.getInstance(activity)
				.enableLaunchActivity();
		NetworkUtil.showHomeChooser(activity);
		
	}
}
