package com.fentalix.entrance.view;

import android.view.View;

// SKELETON: to be written
final class EntranceDaImageView extends EntranceDaView {
	EntranceDaImageView(EntranceDaActivity activity) {}
	public View getContentView() { return null; }
	public void release() {}
}
