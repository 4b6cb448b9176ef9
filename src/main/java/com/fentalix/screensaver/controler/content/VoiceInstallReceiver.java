/*
 * Watches package broadcasts and, when the package named in the intent's data is
 * VoiceController.VOICE_PACKAGE, calls onInstallComplete on the controller's listener.
 */
package com.fentalix.screensaver.controler.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 语音组件装好（它的 PACKAGE_ADDED）时调下载 listener 的 onInstallComplete。
 */
final class VoiceInstallReceiver extends BroadcastReceiver {

	private VoiceController controller;

	VoiceInstallReceiver(VoiceController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// For package broadcasts the data URI has the form package:<name>, so the scheme-specific
		// part is the bare package name; other packages are ignored.
		if (VoiceController.VOICE_PACKAGE.equals(intent.getData().getSchemeSpecificPart())) {
			controller.listener.onInstallComplete();
		}
	}
}
