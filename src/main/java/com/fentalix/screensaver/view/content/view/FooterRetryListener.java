/*
 * Retries loading the next page when the failure footer is clicked, swapping the failure view for
 * the loading view first.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;

/**
 * 列表底部“加载失败”被点时重新请求那一页。
 */
final class FooterRetryListener implements View.OnClickListener {
	private BGListView view;

	FooterRetryListener(BGListView view) {
		this.view = view;
	}

	public void onClick(View v) {
		// The view swap comes before loadNextPage so the footer already shows loading while the
		// request is made.
		view.failView.setVisibility(View.GONE);
		view.loadingView.setVisibility(View.VISIBLE);
		view.loadNextPage();
	}
}
