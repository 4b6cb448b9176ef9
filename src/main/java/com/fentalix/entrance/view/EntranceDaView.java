/*
 * Base for the ad views. Each subclass constructor calls init first; find and showImage read
 * contentView and activity, so they work only after it. release unregisters the receiver that init
 * registered, so it belongs after init and only once.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.AdInfo;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceHelper;

/**
 * 广告的一种展示方式：布局里有标题、文字、下载按钮（ad_bottom 内的 ad_app_down）和关闭按钮
 */
public abstract class EntranceDaView {
	EntranceDaActivity activity;
	View contentView;
	private BroadcastReceiver receiver;

	/* 载入布局，填上当前广告的标题和文字，注册接收图片下载完成的广播 */
	final void init(EntranceDaActivity activity, String layout, BroadcastReceiver receiver, IntentFilter filter) {
		this.activity = activity;
		// Inflating with a null parent gives a detached view, which getContentView hands out for
		// the activity to attach.
		contentView = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, layout), null);
		AdInfo adInfo = MyEntryAd.getInstance(activity).getAdInfo();
		((TextView) find("ad_title")).setText(adInfo.getTitle());
		((TextView) find("ad_text")).setText(adInfo.getInfo());
		this.receiver = receiver;
		activity.registerReceiver(receiver, filter);
	}

	final View find(String id) {
		return contentView.findViewById(ResourceHelper.getViewId(activity, id));
	}

	/* 该类图片已下载时显示出来 */
	final void showImage(ImageView view, int type) {
		MyEntryAd ad = MyEntryAd.getInstance(activity);
		Bitmap bitmap = ad.loadImage(type, ad.getImagePath(type));
		// A null bitmap means the image is not on disk yet; the view keeps its layout image until
		// a subclass's onImageLoaded retries.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	/* 图片下载完成 */
	void onImageLoaded(int type) {
	}

	public View getContentView() {
		return contentView;
	}

	public void release() {
		activity.unregisterReceiver(receiver);
	}
}
