/*
 * Download listener for the voice install screen that logs analytics events and posts codes to the
 * activity's handler, so view changes happen on the handler's thread. While isCancel is true, only
 * the start is signalled, with code 4. Otherwise start and progress post code 1, and finish posts
 * 2 on success or 3 on failure.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.os.Message;

import com.fentalix.controler.tools.download.DownloadListener;
import com.tendcloud.tenddata.TCAgent;

final class VoiceDownloadCallback implements DownloadListener{
	
	private LoadVoiceInstall activity;
	
	VoiceDownloadCallback(LoadVoiceInstall activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart() {
		TCAgent.onEvent(activity, "设置_语音", "开始下载");
		
		// isDownLoading is set here and cleared on finish whatever isCancel is, so a new download
		// can start afterwards.
		activity.isDownLoading = true;
		if (activity.isCancel) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 4;
			activity.handler.sendMessage(msg);
		} else {
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			msg.obj = 0;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void onDownloadProgress(int progess) {
		if (!activity.isCancel) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			msg.obj = progess;
			activity.handler.sendMessage(msg);
		}
		
	}

	@Override
	public void onInstallComplete() {
		TCAgent.onEvent(activity, "设置_语音", "安装完成");
	}

	@Override
	public void onDownloadFinished(int status) {
		activity.isDownLoading = false;
		if (!activity.isCancel) {
			// Status 0 counts as success; any other value is reported as a failure.
			if (status == 0) {
				TCAgent.onEvent(activity, "设置_语音", "下载成功");
				Message msg = activity.handler.obtainMessage();
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else {
				TCAgent.onEvent(activity, "设置_语音", "下载失败");
				Message msg = activity.handler.obtainMessage();
				msg.what = 3;
				activity.handler.sendMessage(msg);
			}
		}
		
	}
}
