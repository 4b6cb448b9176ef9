package com.fentalix.entrance.view;

import android.view.View;

// SKELETON: to be written
final class EntranceDaDialogView extends EntranceDaView {
	EntranceDaDialogView(EntranceDaActivity activity) {}
	public View getContentView() { return null; }
	public void release() {}
}
