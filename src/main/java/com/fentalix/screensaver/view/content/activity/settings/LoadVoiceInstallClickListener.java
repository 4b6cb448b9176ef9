/*
 * Tap handler on the install area that switches to a visible, manual download. It resumes the
 * controller's download, clears isCancel, updates the message when checkNewVersion is false, and
 * starts a download only if none is running.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.view.View;

import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.tool.ResourceHelper;
import com.tendcloud.tenddata.TCAgent;

final class LoadVoiceInstallClickListener implements View.OnClickListener{
	
	private LoadVoiceInstall activity;
	
	LoadVoiceInstallClickListener(LoadVoiceInstall activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		VoiceController.getInstance(activity.getApplicationContext()).resumeDownload(true);

		// Clearing isCancel before the start makes the callback post progress and results. It also
		// makes onStartDownLoad pass isCover true.
		activity.isCancel = false;
		if (!VoiceController.getInstance(activity).checkNewVersion(activity)) {
			activity.tv_message.setText(activity.getResources().getString(ResourceHelper.getStringId(activity, "settings_voice_dialog_wifi_perpare")));
		}
		
		if(!activity.isDownLoading)
		{
			TCAgent.onEvent(activity.getApplicationContext(), "设置_语音", "手动安装");
			activity.onStartDownLoad();
		}
	}
}
