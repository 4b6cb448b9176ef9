package com.fentalix.controler.tools.download;

import android.content.Context;

// SKELETON: to be written
public class UrlDownloader {
	public UrlDownloader(Context context, String url) {}
	public void start() {}
}
