package com.fentalix.controler.tools.entry.ads;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.HashMap;

// SKELETON: to be written
public class MyEntryAd {
	public static final String adLoadedAction = "com.fentalix.ad.loaded";
	public static final String apkStartAction = "com.fentalix.ad.apk_start";
	public static final String apkProgressAction = "com.fentalix.ad.apk_progress";
	public static final String apkFinishAction = "com.fentalix.ad.apk_finish";
	public static final String apkFailAction = "com.fentalix.ad.apk_fail";
	public static final String imageLoadedAction = "com.fentalix.ad.image_loaded";
	public static final String noNetAction = "com.fentalix.ad.no_net";
	String adId;
	int currentIndex = -1;
	Context appContext;
	AdRepository adRepository;
	HashMap<String, AdRecord> pendingInstalls = new HashMap<String, AdRecord>();
	public static MyEntryAd getInstance(Context context) { return null; }
	static void onApkStart(MyEntryAd ad) {}
	static void onDownloadFinished(MyEntryAd ad) {}
	static void updateProgressText(MyEntryAd ad, String progress) {}
	static void setAdInfo(MyEntryAd ad, AdInfo info) {}
	public void loadAd() {}
	public void switchAd(String adId, String showType) {}
	public void installApk() {}
	public void cancelDownload() {}
	public int getCurrentIndex() { return currentIndex; }
	public boolean isAppInstalled() { return false; }
	public Bitmap loadImage(int type, String path) { return null; }
}
