/*
 * Relays ad APK download events to the shared MyEntryAd. It stores progress or an outcome code in
 * downloadState, sends a broadcast for each stage, and installs the APK once the download is done.
 * Events for another ad id still install the APK or broadcast a failure, but leave downloadState
 * alone; cancellation is the exception and always sets it.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.fentalix.controler.tools.download.DownloadManager;
import com.mining.app.zxing.decoding.NetworkUtil;

final class AdDownloadHandler implements AdListener {
	private MyEntryAd entryAd;

	AdDownloadHandler(MyEntryAd entryAd) {
		this.entryAd = entryAd;
	}

	/**
	 * Negative downloadState codes mark outcomes: -3 done, -2 network or server failure, -1
	 * cancelled. MyEntryAd.onDownloadFinished runs for every status, including statuses no branch
	 * matches.
	 */
	@Override
	public final void onDownloadOver(int state, String path, String adId) {
		if (state == DownloadManager.STATUS_DONE) {
			if (adId.equals(entryAd.adId)) {
				entryAd.downloadState = -3;
				entryAd.appContext.sendBroadcast(new Intent(
						MyEntryAd.apkFinishAction));
			}
			NetworkUtil.installApk(entryAd.appContext, path);
		} else if (state == DownloadManager.STATUS_NET_BLOCKED
				|| state == DownloadManager.STATUS_SERVER_BUSY) {
			if (adId.equals(entryAd.adId)) {
				entryAd.downloadState = -2;
			}
			entryAd.appContext.sendBroadcast(new Intent(
					MyEntryAd.apkFailAction));
		} else if (state == DownloadManager.STATUS_CANCELLED) {
			entryAd.downloadState = -1;
		}
		MyEntryAd.onDownloadFinished(entryAd);
	}

	/**
	 * Progress goes into the same downloadState field as the negative outcome codes. Events for a
	 * different ad id are dropped.
	 */
	@Override
	public final void onDownloadRefresh(String adId, int progress) {
		if (adId.equals(entryAd.adId)) {
			entryAd.downloadState = progress;
			MyEntryAd.updateProgressText(entryAd,
					String.valueOf(progress));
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
