package com.fentalix.entrance.view;

import android.view.View;

// SKELETON: to be written
final class CloseButtonListener implements View.OnClickListener {
	CloseButtonListener(EntranceDaActivity$1 receiver) {}
	public void onClick(View view) {}
}
