/*
 * Handles the end of voice password entry. A non-null password is saved as lock_password_voice and
 * the voice group is selected. In every case the input view is hidden and the settings view shown.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.view.View;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.view.voice.VoiceInputListener;

final class VoiceInputCallback implements VoiceInputListener {
	
	private VoiceLock lock;
	
	VoiceInputCallback(VoiceLock lock)
	{
		this.lock = lock;
	}
	
	@Override
	public final void onPasswordEntered(String password) {
		// A null password saves nothing but still switches back to settings.
		if(password != null)
		{
			SettingsStore.getInstance(lock).putString("lock_password_voice", password);
			SettingsStore.getInstance(lock).setString("lock_password_group", "lock_password_voice");
		}
		lock.inputView.setVisibility(View.GONE);
		lock.settingsView.setVisibility(View.VISIBLE);
	}
}
