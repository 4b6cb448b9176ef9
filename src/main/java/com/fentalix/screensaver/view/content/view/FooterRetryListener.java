package com.fentalix.screensaver.view.content.view;

import android.view.View;

// SKELETON: to be written
final class FooterRetryListener implements View.OnClickListener {
	FooterRetryListener(BGListView view) {}
	public void onClick(View view) {}
}
