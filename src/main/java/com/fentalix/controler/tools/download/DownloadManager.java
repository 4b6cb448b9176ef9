package com.fentalix.controler.tools.download;

// SKELETON: to be written
public class DownloadManager {
	public static DownloadManager getInstance() { return null; }
	public void addTask(DownloadTask task, DownloadListener listener) {}
	public void download(DownloadTask task, DownloadListener listener) {}
}
