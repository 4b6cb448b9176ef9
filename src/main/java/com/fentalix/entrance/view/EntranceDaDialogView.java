/*
 * Dialog-style ad: init fills the title and text and registers an ImageLoadedReceiver. The icon
 * (image type 0) is shown now if it is on disk, and again whenever a type-0 image finishes
 * loading.
 */
package com.fentalix.entrance.view;

import android.content.IntentFilter;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;

/**
 * 对话框样式的广告：图标、标题、文字
 */
final class EntranceDaDialogView extends EntranceDaView {
	private ImageView iconView;

	EntranceDaDialogView(EntranceDaActivity activity) {
		init(activity, "das_ad_dialog", new ImageLoadedReceiver(this), new IntentFilter(MyEntryAd.imageLoadedAction));
		iconView = (ImageView) find("ad_icon");
		showImage(iconView, 0);
	}

	@Override
	void onImageLoaded(int type) {
		if (type == 0) {
			showImage(iconView, 0);
		}
	}
}
