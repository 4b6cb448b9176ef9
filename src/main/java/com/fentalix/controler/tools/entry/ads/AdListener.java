package com.fentalix.controler.tools.entry.ads;

/**
 * 广告安装包的下载回调，adId 即广告 id
 */
interface AdListener {
	void onDownloadStart(String url);

	void onDownloadRefresh(String adId, int progress);

	void onDownloadOver(int state, String path, String adId);

	void onNoNet();
}
