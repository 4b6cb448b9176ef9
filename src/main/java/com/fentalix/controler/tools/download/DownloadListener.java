package com.fentalix.controler.tools.download;

import java.io.InputStream;

/**
 * 下载回调。前三个由 DownloadManager 在下载线程上调用；
 * 后四个是语音组件安装的回调（VoiceController 调用）。
 */
public interface DownloadListener {
	default void onDownloadStart(DownloadTask task) {}
	/* percent: 0..100 */
	default void onDownloadRefresh(DownloadTask task, int percent) {}
	/* status: 0 完成，12 服务器繁忙，13 网络不通，14 已取消 */
	default void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {}
	default void onDownloadStart() {}
	default void onDownloadProgress(int progress) {}
	default void onDownloadFinished(int status) {}
	default void onInstallComplete() {}
}
