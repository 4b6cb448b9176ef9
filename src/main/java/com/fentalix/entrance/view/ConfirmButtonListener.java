/*
 * Positive-button listener for the download-failure dialog: it dismisses the dialog, then
 * refreshes the Activity's download button, since downloading was already cleared.
 */
package com.fentalix.entrance.view;

import android.content.DialogInterface;

/* 确认下载失败的提示，下载按钮随之显示当前状态 */
final class ConfirmButtonListener implements DialogInterface.OnClickListener {
	private EntranceDaActivityReceiver receiver;

	ConfirmButtonListener(EntranceDaActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.updateDownloadButton();
	}
}
