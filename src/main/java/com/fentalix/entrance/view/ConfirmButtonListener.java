package com.fentalix.entrance.view;

import android.content.DialogInterface;

// SKELETON: to be written
final class ConfirmButtonListener implements DialogInterface.OnClickListener {
	ConfirmButtonListener(EntranceDaActivity$1 receiver) {}
	public void onClick(DialogInterface dialog, int which) {}
}
