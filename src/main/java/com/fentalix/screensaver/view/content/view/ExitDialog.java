/*
 * A fixed-text exit confirmation. Both buttons go to onClick; only the positive one calls the
 * subclass's onConfirm, and every click then dismisses.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 退出确认对话框：确定交给onConfirm，取消关闭对话框
 */
public abstract class ExitDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public ExitDialog(Context context) {
		super(context);
		setTitle("提示");
		setMessage("确定退出吗？");
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEGATIVE, "取消", this);
	}

	public abstract void onConfirm();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			onConfirm();
		}
		// Runs after onConfirm, so onConfirm executes while the dialog is still showing.
		dismiss();
	}
}
