/*
 * Callback from the settings view that hides the settings and shows the password input view, so a
 * voice password can be entered.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.view.View;

import com.fentalix.screensaver.view.content.view.voice.VoiceSwitchListener;

final class VoiceLockSwitchListener implements VoiceSwitchListener {
	
	private VoiceLock lock;
	
	VoiceLockSwitchListener(VoiceLock lock)
	{
		this.lock = lock;
	}

	@Override
	public final void onSwitchToInput() {
		lock.settingsView.setVisibility(View.GONE);
		lock.inputView.setVisibility(View.VISIBLE);
	}
}
