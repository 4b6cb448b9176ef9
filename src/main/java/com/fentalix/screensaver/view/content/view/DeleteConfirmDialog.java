/*
 * Asks before deleting a downloaded background. Confirming deletes it through ContentManager,
 * refreshes the BGListView and closes; cancelling only closes.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;

import com.fentalix.screensaver.controler.content.BgResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.view.tools.view.ConfirmDialog;

/**
 * 删除已下载背景的确认：确定就删掉文件并刷新列表。
 */
final class DeleteConfirmDialog extends ConfirmDialog {
	private BGListView view;
	private BgResource resource;

	DeleteConfirmDialog(BGListView view, Context context, String title, String message, String positive,
			String negative, BgResource resource) {
		super(context, title, message, positive, negative);
		this.view = view;
		this.resource = resource;
	}

	@Override
	public void positiveEvent() {
		// Delete comes before refreshList so the refreshed list no longer contains the deleted
		// background.
		ContentManager.getInstance(getContext()).deleteBackground(resource);
		view.refreshList();
		dismiss();
	}

	@Override
	public void negativeEvent() {
		dismiss();
	}
}
