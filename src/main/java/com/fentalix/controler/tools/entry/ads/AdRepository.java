package com.fentalix.controler.tools.entry.ads;

import android.content.Context;

// SKELETON: to be written
public class AdRepository {
	public AdRepository(Context context) {}
	public void setAdId(String adId) {}
	public AdInfo loadCachedAdInfo() { return null; }
	public int getErrorCode() { return 0; }
	public boolean isApkDownloaded(Context context) { return false; }
	public void deleteApk(Context context) {}
}
