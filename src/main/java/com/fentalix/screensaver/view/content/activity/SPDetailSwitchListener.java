/*
 * Wi-Fi switch callback for the detail screen. When the image list and its adapter exist, it
 * records the new state, updates whether images show, redraws the list and refreshes the current
 * resource; otherwise it does nothing.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.controler.tools.WifiCallback;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.adapter.DetailImageAdapter;

final class SPDetailSwitchListener implements WifiCallback {
	
	private SPDetailActivity activity;
	
	SPDetailSwitchListener(SPDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onWifiSwitchChanged(boolean isChecked) {
		if (activity.imageList != null&&activity.imageList.getAdapter() != null) {
			// Images show when Wi-Fi is on or the show_wifi_picture setting is off. For example,
			// Wi-Fi off with the setting on hides them.
			activity.wifiConnected = isChecked;
			((DetailImageAdapter) activity.imageList.getAdapter()).setShowImages(isChecked||!SettingsStore.getInstance(activity).getBoolean("show_wifi_picture"));
			((DetailImageAdapter) activity.imageList.getAdapter()).notifyDataSetChanged();
			activity.refreshResource(activity.getResource());
		}
	}

	/**
	 * Progress updates are ignored by this listener.
	 */
	@Override
	public void onIntProgress(int progress) {
	}
}
