/*
 * Broadcast receiver registered by the voice install activity. It re-runs refreshVoiceState
 * whenever the screen_web_not_refresh action arrives and ignores other actions.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {
	
	private LoadVoiceInstall activity;
	
	NetworkChangeReceiver(LoadVoiceInstall activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if(action.equals("screen_web_not_refresh"))
		{
			activity.refreshVoiceState();
		}
	}
}
