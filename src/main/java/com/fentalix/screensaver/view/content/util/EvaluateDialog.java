package com.fentalix.screensaver.view.content.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 评分对话框：确定打开应用市场中本应用的页面，取消关闭对话框
 */
public class EvaluateDialog extends AlertDialog {

	public EvaluateDialog(Context context, String title, String message, String positive, String negative,
			final Context owner) {
		// The dialog is built on `context`, while `owner` supplies the package name and starts the
		// activity, so the two may differ.
		super(context);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, positive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getPackageName()));
				// NEW_TASK is needed when owner is not an Activity, since starting an activity
				// from another context requires it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.startActivity(intent);
			}
		});
		setButton(BUTTON_NEGATIVE, negative, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
