/*
 * Forwards each image-loaded broadcast to the view's onImageLoaded with its image_type extra. The
 * extra defaults to 0, so a broadcast without a type counts as type 0.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;

class ImageLoadedReceiver extends BroadcastReceiver {
	private EntranceDaView view;

	ImageLoadedReceiver(EntranceDaView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(MyEntryAd.imageLoadedAction)) {
			view.onImageLoaded(intent.getIntExtra("image_type", 0));
		}
	}

}
