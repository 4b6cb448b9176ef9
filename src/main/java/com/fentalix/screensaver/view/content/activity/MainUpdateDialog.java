/*
 * Update prompt created by the main update receiver. Both buttons dismiss the dialog held in the
 * activity's confirmDialog field. Confirming also saves the intent's value extra through the
 * update manager and then shows a status-bar notification.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.UpdateManager;
import com.fentalix.view.tools.view.ConfirmDialog;

final class MainUpdateDialog extends ConfirmDialog {

	private MainUpdateReceiver receiver;
	private final Intent intent;
	
	MainUpdateDialog(MainUpdateReceiver receiver, Context context, String title, String warnning, String next, String cancel, Intent intent) {
		super(context, title, warnning, next, cancel);
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void negativeEvent() {
		receiver.activity.confirmDialog.dismiss();
	}

	@Override
	public final void positiveEvent() {
		receiver.activity.confirmDialog.dismiss();
		// Requires the intent to carry extras with a value string. The value is saved before
		// initNotification runs, so the notification is built after the save.
		UpdateManager.getInstance(receiver.activity).saveString(intent.getExtras().getString("value"));
		receiver.activity.initNotification(); // 显示在状态栏
	}

}
