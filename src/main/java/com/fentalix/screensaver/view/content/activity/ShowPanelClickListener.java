/*
 * Enables the launch activity through HomeLaunchManager, then hides SettingsHomeActivity's plug
 * panel and shows its scroll view. Unlike the other SettingsHomeActivity listeners, it does not
 * set the touched flag.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.HomeLaunchManager;

final class ShowPanelClickListener implements View.OnClickListener {

	private SettingsHomeActivity activity;

	ShowPanelClickListener(final SettingsHomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		
		HomeLaunchManager.getInstance(activity).enableLaunchActivity();
		
		activity.plugLayout.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.VISIBLE);
	}
}
