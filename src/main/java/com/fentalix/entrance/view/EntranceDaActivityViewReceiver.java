/*
 * Updates an EntranceDaActivityView from broadcasts. An image-loaded broadcast for the view's ad
 * reloads that image type from its stored path into the matching ImageView. An entries-loaded
 * broadcast for list "33" stores the list's first entry, so the view's click handler can open it.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class EntranceDaActivityViewReceiver extends BroadcastReceiver {
	private EntranceDaActivityView view;

	EntranceDaActivityViewReceiver(EntranceDaActivityView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The id check is a suffix test: an id of "ad_12" passes for entryId "12". Broadcasts for
		// other ads' images are ignored.
		if (action.equals(MyEntryAd.imageLoadedAction)
				&& intent.getStringExtra("id").endsWith(this.view.entryId)) {
			if (intent.getIntExtra("image_type", 0) == 0) {//icon
				Bitmap bitmap = MyEntryAd.getInstance(view.context).loadImage(0, view.iconPath);
				view.iconView.setImageBitmap(bitmap);
			} else if (intent.getIntExtra("image_type", 0) == 2) {//banner
				Bitmap bitmap = MyEntryAd.getInstance(view.context).loadImage(2, view.bannerPath);
				view.bannerView.setImageBitmap(bitmap);
			} else if (intent.getIntExtra("image_type", 0) == 3) {//thumb
				Bitmap bitmap = MyEntryAd.getInstance(view.context).loadImage(3,view.thumbPath);
				view.thumbView.setImageBitmap(bitmap);
			}
		}else if(action.equals(EntryManager.ACTION_ENTRIES_LOADED)){
			if (intent.getStringExtra("uri").equals("33")) {
				ArrayList<Entry> downloaded = EntryManager.getInstance(view.context).getEntries("33", -1);
				// An empty or missing list leaves any earlier entry in place.
				if (downloaded != null && downloaded.size() > 0) {
					view.entry = downloaded.get(0);
				}
			}
			return;
		}else{
			return;
		}
	}

}
