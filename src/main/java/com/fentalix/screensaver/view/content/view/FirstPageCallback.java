/*
 * Handles the result of the first online background page. A null result shows the failure state,
 * "0" goes to onDataCleared(false), and anything else builds an online BgListAdapter over the
 * filled list. It then shows the list, sets the scroll listener and footer, and enables the list.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;

import com.fentalix.screensaver.controler.content.BgResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.view.content.adapter.BgListAdapter;

import java.util.List;

/**
 * 第一页背景的结果：取到了就像loadInitial那样显示列表；失败或为空时BGListView改显示本地列表。
 */
final class FirstPageCallback extends ResourceCallback {
	private BGListView view;
	private List<BgResource> resources;

	FirstPageCallback(BGListView view, List<BgResource> resources) {
		this.view = view;
		this.resources = resources;
	}

	@Override
	public void onFinish(String result) {
		// Null marks a failed request; "0" marks an empty page.
		if (result == null) {
			view.showLoadFailed();
		} else if ("0".equals(result)) {
			view.onDataCleared(false);
		} else {
			// A fresh adapter replaces any earlier one, so the shared resources list must already
			// hold the page.
			view.adapter = new BgListAdapter(view.getContext(), true, resources);
			view.listView.setVisibility(View.VISIBLE);
			// The scroll listener is set only once data has arrived, so scrolling cannot ask for
			// more pages before then.
			view.listView.setOnScrollListener(view);
			view.progressBar.setVisibility(View.GONE);
			// Fewer items than PAGE_SIZE means there is no next page, so the footer is hidden; a
			// full page keeps it for loading more.
			if (resources.size() < ContentManager.PAGE_SIZE) {
				view.footerView.setVisibility(View.GONE);
			} else {
				view.footerView.setVisibility(View.VISIBLE);
			}
			view.listView.setAdapter(view.adapter);
			view.listView.setEnabled(true);
		}
	}
}
