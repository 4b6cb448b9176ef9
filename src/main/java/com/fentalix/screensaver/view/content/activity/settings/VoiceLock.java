/*
 * Voice lock settings screen that switches between a password input view and a settings view,
 * showing input first while no voice password is stored. Listener classes flip the two views, and
 * the back button and Back key share one click path. On destroy, the voice group is selected when
 * a password or second-password value exists.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.view.voice.VoiceInPutView;
import com.fentalix.screensaver.view.content.view.voice.VoiceSettingsView;
import com.fentalix.tool.ResourceHelper;

public class VoiceLock extends Activity implements View.OnClickListener{
	
	/**
	 * Package-visible so the switch and input callbacks can toggle visibility.
	 */
	VoiceSettingsView settingsView;
	VoiceInPutView inputView;
	private ImageView backButton;

	@Override
	public void onClick(View v) {
		
		if(backButton == v)
		{
			// Back from the input view finishes the screen when the stored voice password is
			// empty; otherwise it resets the input and returns to settings. Back from settings
			// always finishes.
			if(inputView.getVisibility() == View.VISIBLE)
			{
				if("".equals(SettingsStore.getInstance(this).getString("lock_password_voice"))) {
				finish();
				} else {
					inputView.setVisibility(View.GONE);
					inputView.reset();
					settingsView.setVisibility(View.VISIBLE);
				}
			}else
			{
				finish();
			}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_voice_lock"));
		
		settingsView = (VoiceSettingsView) findViewById(ResourceHelper.getViewId(this, "voice_lock_layout_settings"));
		inputView = (VoiceInPutView) findViewById(ResourceHelper.getViewId(this, "voice_lock_layout_input"));
		
		settingsView.setSwitchListener(new VoiceLockSwitchListener(this));
		inputView.setInputListener(new VoiceInputCallback(this));
		
		backButton = (ImageView) findViewById(ResourceHelper.getViewId(this, "voice_lock_back_imageview"));
		backButton.setOnClickListener(this);
		
		// An empty stored password opens on the input view; otherwise input is hidden and reset,
		// and settings are shown.
		if("".equals(SettingsStore.getInstance(this).getString("lock_password_voice")))
		{
			inputView.setVisibility(View.VISIBLE);
			settingsView.setVisibility(View.GONE);
		}else
		{
			inputView.setVisibility(View.GONE);
			inputView.reset();
			settingsView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Selects lock_password_voice as the group when a password is stored or
		// lock_voice_second_pawwword is non-zero. For example, an empty password with value 1
		// still selects it.
		if(!"".equals(SettingsStore.getInstance(this).getString("lock_password_voice")) || SettingsStore.getInstance(this).getInt("lock_voice_second_pawwword") != 0)
		{
			SettingsStore.getInstance(this).setString("lock_password_group", "lock_password_voice");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the back button's click so it follows the same rules. Returning
		// true consumes every key, including keys other than Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the settings view each time the screen returns to the foreground.
		settingsView.refresh();
	}
}
