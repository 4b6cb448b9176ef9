package com.fentalix.controler.tools.entry.ads;

// SKELETON: to be written
interface AdListener {
	void onDownloadStart(String url);
	void onDownloadRefresh(String url, int progress);
	void onDownloadOver(int state, String path, String company);
	void onNoNet();
}
