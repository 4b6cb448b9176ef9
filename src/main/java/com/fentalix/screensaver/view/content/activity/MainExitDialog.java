/*
 * Exit confirmation dialog for the main activity. Confirming finishes the activity, notifies the
 * network helper that the app is exiting, then tries to upload collected data.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.view.ExitDialog;

final class MainExitDialog extends ExitDialog {

	private MainActivity activity;
	
	MainExitDialog(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		activity.finish();
		NetworkUtil.onAppExit(activity);
		// Any exception from the upload is swallowed, so a failed upload cannot interrupt exit
		// after the activity has already been finished.
		try { // 关闭程序时上传数据
			DataCollector.getInstance(activity).uploadIfOnline();
		} catch (Exception e) {
		}
	}
}
