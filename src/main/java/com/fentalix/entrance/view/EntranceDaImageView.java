/*
 * Banner-only ad: init fills the title and text and registers an ImageLoadedReceiver. The banner
 * (image type 2) is shown now if it is on disk, and again whenever a type-2 image finishes
 * loading.
 */
package com.fentalix.entrance.view;

import android.content.IntentFilter;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;

/**
 * 以整幅图片（横幅）展示的广告
 */
final class EntranceDaImageView extends EntranceDaView {
	private ImageView bannerView;

	EntranceDaImageView(EntranceDaActivity activity) {
		init(activity, "das_ad_image", new ImageLoadedReceiver(this), new IntentFilter(MyEntryAd.imageLoadedAction));
		bannerView = (ImageView) find("ad_banner");
		showImage(bannerView, 2);
	}

	@Override
	void onImageLoaded(int type) {
		if (type == 2) {
			showImage(bannerView, 2);
		}
	}
}
