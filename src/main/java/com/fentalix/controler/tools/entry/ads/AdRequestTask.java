/*
 * A Runnable that turns the repository's error code into the AdInfo given to MyEntryAd.setAdInfo.
 * Success gives the cached ad, a busy or blocked-network status gives a placeholder with a
 * server-busy or network-congested message, and any other code passes null.
 */
package com.fentalix.controler.tools.entry.ads;

import com.fentalix.controler.tools.download.DownloadManager;

final class AdRequestTask implements Runnable {
	private MyEntryAd entryAd;

	AdRequestTask(MyEntryAd entryAd) {
		this.entryAd = entryAd;
	}

	@Override
	public final void run() {
		AdInfo adInfo = null;
		switch (entryAd.adRepository.getErrorCode()) {
		case DownloadManager.STATUS_DONE:
			adInfo = entryAd.adRepository.loadCachedAdInfo();
			// A successful status with no cached ad falls through to the same server-busy
			// placeholder. A found ad is also registered in pendingInstalls under "package:" plus
			// its package name.
			if (adInfo != null) {
				String adId = adInfo.getId();
				String packageKey = "package:" + adInfo.getPackageName();
				entryAd.pendingInstalls.put(packageKey, new AdRecord(this.entryAd,
						adId, packageKey));
				break;
			}
			adInfo = new AdInfo();
			adInfo.setTitle("服务繁忙~");
			adInfo.setInfo("服务器繁忙，请稍后再试。");
			break;
		case DownloadManager.STATUS_SERVER_BUSY:
			adInfo = new AdInfo();
			adInfo.setTitle("服务繁忙~");
			adInfo.setInfo("服务器繁忙，请稍后再试。");
			break;
		case DownloadManager.STATUS_NET_BLOCKED:
			adInfo = new AdInfo();
			adInfo.setTitle("网络堵塞~");
			adInfo.setInfo("网络不给力，请稍后再试。");
			break;
		}
		MyEntryAd.setAdInfo(entryAd, adInfo);
	}
}
