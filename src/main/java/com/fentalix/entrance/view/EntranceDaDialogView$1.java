package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;

class EntranceDaDialogView$1 extends BroadcastReceiver {
	EntranceDaDialogView$1(EntranceDaDialogView eve) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(MyEntryAd.imageLoadedAction)) {
			intent.getIntExtra("image_type", 0);
		}
	}

}
