/*
 * Handles the result of a further page: null shows the failure state, "0" goes to
 * onDataCleared(false), and a real result allows paging again and refreshes the list.
 */
package com.fentalix.screensaver.view.content.view;

import com.fentalix.screensaver.controler.tools.ResourceCallback;

/**
 * 下一页背景的结果：失败时底部显示重试，空页是到底了，否则刷新列表并允许再翻页。
 */
final class NextPageCallback extends ResourceCallback {
	private BGListView view;

	NextPageCallback(BGListView view) {
		this.view = view;
	}

	@Override
	public void onFinish(String result) {
		if (result == null) {
			view.showLoadFailed();
		} else if ("0".equals(result)) {
			view.onDataCleared(false);
		} else {
			// Cleared only on success, before the refresh, so the next scroll can request another
			// page.
			view.loading = false;
			view.refreshList();
		}
	}
}
