/*
 * Finishes the ad Activity, reached through the receiver's activity field, when the close view is
 * clicked.
 */
package com.fentalix.entrance.view;

import android.view.View;

/* 关闭广告 */
final class CloseButtonListener implements View.OnClickListener {
	private EntranceDaActivityReceiver receiver;

	CloseButtonListener(EntranceDaActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View view) {
		receiver.activity.finish();
	}
}
