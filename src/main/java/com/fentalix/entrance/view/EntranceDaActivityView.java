/*
 * Builds the full-screen ad. It reads the current ad's id and the paths of image types 0, 2 and 3,
 * then calls init, which registers one receiver for both image-loaded and entries-loaded
 * broadcasts. It shows whichever images are already on disk and asks EntryManager for list "33".
 * The receiver later fills entry, and a click on ad_more opens that entry.
 */
package com.fentalix.entrance.view;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.controler.tools.entry.match.Entry;

/**
 * 整屏展示的广告：图标、横幅、截图，以及列表 33 中的推荐入口
 */
final class EntranceDaActivityView extends EntranceDaView implements View.OnClickListener {
	Context context;
	Entry entry;
	String entryId;
	ImageView iconView;
	ImageView bannerView;
	ImageView thumbView;
	String iconPath;
	String bannerPath;
	String thumbPath;

	EntranceDaActivityView(EntranceDaActivity activity) {
		context = activity;
		MyEntryAd ad = MyEntryAd.getInstance(activity);
		entryId = String.valueOf(ad.getAdInfo().getId());
		iconPath = ad.getImagePath(0);
		bannerPath = ad.getImagePath(2);
		thumbPath = ad.getImagePath(3);
		IntentFilter filter = new IntentFilter(MyEntryAd.imageLoadedAction);
		filter.addAction(EntryManager.ACTION_ENTRIES_LOADED);
		init(activity, "das_ad_activity", new EntranceDaActivityViewReceiver(this), filter);
		iconView = (ImageView) find("ad_icon");
		bannerView = (ImageView) find("ad_banner");
		thumbView = (ImageView) find("ad_thumb");
		showImage(iconView, 0);
		showImage(bannerView, 2);
		showImage(thumbView, 3);
		find("ad_more").setOnClickListener(this);
		EntryManager.getInstance(activity).requestEntries("33");
	}

	/* 打开推荐入口 */
	@Override
	public void onClick(View view) {
		// entry stays null until the receiver has loaded list "33", so a click before that does
		// nothing.
		if (entry != null) {
			EntryManager.getInstance(context).openEntry(context, entry);
		}
	}
}
