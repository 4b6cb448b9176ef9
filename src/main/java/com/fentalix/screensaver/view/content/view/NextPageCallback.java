package com.fentalix.screensaver.view.content.view;

import com.fentalix.screensaver.controler.tools.ResourceCallback;

// SKELETON: to be written
final class NextPageCallback extends ResourceCallback {
	NextPageCallback(BGListView view) {}
}
