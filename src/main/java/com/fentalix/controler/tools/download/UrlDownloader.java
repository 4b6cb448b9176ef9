package com.fentalix.controler.tools.download;

import android.content.Context;

import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;
import java.io.InputStream;

/**
 * 下载一个 APK（带通知）到应用的下载目录，完成后请求安装。
 */
public class UrlDownloader implements DownloadListener {
	private Context context;
	private String url;

	public UrlDownloader(Context context, String url) {
		this.context = context.getApplicationContext();
		this.url = url;
	}

	/* 应用的下载目录 */
	static File getDownloadFolder(Context context) {
		File dir = context.getExternalFilesDir("download");
		return dir != null ? dir : new File(context.getFilesDir(), "download");
	}

	public void start() {
		DownloadTask task = new DownloadTask();
		task.url = url;
		task.savePath = new File(getDownloadFolder(context), NetworkUtil.urlToFileName(url)).getPath();
		task.showNotification = true;
		DownloadManager.getInstance(context).download(task, this);
	}

	@Override
	public void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {
		if (status == DownloadManager.STATUS_DONE) {
			NetworkUtil.installApk(context, task.savePath);
		}
	}
}
