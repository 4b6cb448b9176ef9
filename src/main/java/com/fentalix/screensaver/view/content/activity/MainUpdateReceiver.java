/*
 * Gets the update-offer broadcast for MainActivity and shows a MainUpdateDialog built from the
 * title and message extras. It also passes the whole intent along so the dialog can read the value
 * extra.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到更新提示后，在主页面弹出更新对话框
 */
final class MainUpdateReceiver extends BroadcastReceiver {
	MainActivity activity;

	MainUpdateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each offer replaces activity.confirmDialog, the dialog that MainUpdateDialog's buttons
		// dismiss.
		activity.confirmDialog = new MainUpdateDialog(this, activity, intent.getStringExtra("title"),
				intent.getStringExtra("message"), "更新", "取消", intent);
		activity.confirmDialog.show();
	}
}
