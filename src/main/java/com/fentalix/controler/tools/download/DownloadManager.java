package com.fentalix.controler.tools.download;

import android.content.Context;

import java.util.HashMap;

/**
 * 下载管理：每个任务在自己的后台线程上运行，回调也在那个线程上。
 */
public class DownloadManager {
	public static final int STATUS_DONE = 0;
	public static final int STATUS_SERVER_BUSY = 12;
	public static final int STATUS_NET_BLOCKED = 13;
	public static final int STATUS_CANCELLED = 14;

	private static DownloadManager instance;

	Context context;
	private final HashMap<DownloadTask, DownloadRunner> running = new HashMap<DownloadTask, DownloadRunner>();

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public static synchronized DownloadManager getInstance(Context context) {
		DownloadManager manager = getInstance();
		if (manager.context == null && context != null) {
			manager.context = context.getApplicationContext();
		}
		return manager;
	}

	public void addTask(DownloadTask task, DownloadListener listener) {
		DownloadRunner runner = new DownloadRunner(this, task, listener);
		synchronized (running) {
			running.put(task, runner);
		}
		Thread thread = new Thread(runner, "download");
		thread.setDaemon(true);
		thread.start();
	}

	public void download(DownloadTask task, DownloadListener listener) {
		addTask(task, listener);
	}

	/* 取消任务：它以状态 14 结束 */
	public void cancel(DownloadTask task) {
		DownloadRunner runner;
		synchronized (running) {
			runner = running.get(task);
		}
		if (runner != null) {
			runner.cancel();
		}
	}

	void finished(DownloadTask task, DownloadRunner runner) {
		synchronized (running) {
			if (running.get(task) == runner) {
				running.remove(task);
			}
		}
	}
}
