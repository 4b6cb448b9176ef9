package com.fentalix.controler.tools.download;

import java.io.InputStream;

// SKELETON: to be written
public interface DownloadListener {
	default void onDownloadStart(DownloadTask task) {}
	default void onDownloadRefresh(DownloadTask task, int processedBytes) {}
	default void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {}
	default void onDownloadStart() {}
	default void onDownloadProgress(int progress) {}
	default void onDownloadFinished(int status) {}
	default void onInstallComplete() {}
}
