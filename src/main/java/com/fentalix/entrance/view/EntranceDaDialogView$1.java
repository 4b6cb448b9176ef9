package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;

class EntranceDaDialogView$1 extends BroadcastReceiver {
	private EntranceDaDialogView view;

	EntranceDaDialogView$1(EntranceDaDialogView eve) {
		this.view = eve;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(MyEntryAd.imageLoadedAction)) {
			view.onImageLoaded(intent.getIntExtra("image_type", 0));
		}
	}

}
