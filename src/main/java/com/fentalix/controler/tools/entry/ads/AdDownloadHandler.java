package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.mining.app.zxing.decoding.NetworkUtil;

final class AdDownloadHandler implements AdListener {
	private MyEntryAd entryAd;

	AdDownloadHandler(MyEntryAd entryAd) {
		this.entryAd = entryAd;
	}

	@Override
	public final void onDownloadOver(int state, String path, String company) {
		if (state == 0) {
			if (company.equals(entryAd.adId)) {
				entryAd.currentIndex = -3;
				entryAd.appContext.sendBroadcast(new Intent(
						MyEntryAd.apkFinishAction));
			}
			NetworkUtil.installApk(entryAd.appContext, path);
		} else if (state == 13
				|| state == 12) {
			if (company.equals(entryAd.adId)) {
				entryAd.currentIndex = -2;
			}
			entryAd.appContext.sendBroadcast(new Intent(
					MyEntryAd.apkFailAction));
		} else if (state == 14) {
			entryAd.currentIndex = -1;
		}
		MyEntryAd.onDownloadFinished(entryAd);
	}

	@Override
	public final void onDownloadRefresh(String url, int progress) {
		if (url.equals(entryAd.adId)) {
			entryAd.currentIndex = progress;
			MyEntryAd.updateProgressText(entryAd,
					(new StringBuilder(String.valueOf(progress))).toString());
			Intent intent = new Intent(MyEntryAd.apkProgressAction);
			intent.putExtra("progress", progress);
			entryAd.appContext.sendBroadcast(intent);
		}
	}

	@Override
	public final void onDownloadStart(String url) {
		MyEntryAd.onApkStart(entryAd);
		entryAd.appContext.sendBroadcast(new Intent(MyEntryAd.apkStartAction));
	}

	@Override
	public final void onNoNet() {
		entryAd.appContext.sendBroadcast(new Intent(MyEntryAd.apkFailAction));
	}
}
