package com.fentalix.controler.tools.download;

import android.content.Context;

import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/* 在后台线程上执行一个下载任务 */
final class DownloadRunner implements Runnable {
	private static final int DEFAULT_TIMEOUT = 20 * 1000;

	private final DownloadManager manager;
	private final DownloadTask task;
	private final DownloadListener listener;
	private volatile boolean cancelled;
	private volatile HttpURLConnection conn;
	private DownloadNotifier notifier;
	private byte[] body;

	DownloadRunner(DownloadManager manager, DownloadTask task, DownloadListener listener) {
		this.manager = manager;
		this.task = task;
		this.listener = listener;
	}

	void cancel() {
		cancelled = true;
		HttpURLConnection connection = conn;
		if (connection != null) {
			connection.disconnect();
		}
	}

	public void run() {
		Context context = manager.context;
		if (task.showNotification && context != null) {
			notifier = new DownloadNotifier(context, task);
		}
		File tmp = task.inMemory ? null : new File(task.savePath + ".tmp");
		int status;
		try {
			if (listener != null) {
				listener.onDownloadStart(task);
			}
			if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
				status = DownloadManager.STATUS_NET_BLOCKED;
			} else {
				status = fetch(tmp);
			}
			if (status == DownloadManager.STATUS_DONE && tmp != null) {
				File file = new File(task.savePath);
				file.delete();
				if (!tmp.renameTo(file)) {
					status = DownloadManager.STATUS_NET_BLOCKED;
				}
			}
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
			if (notifier != null) {
				notifier.cancel();
			}
			manager.finished(task, this);
		}
		if (listener != null) {
			InputStream stream = status == DownloadManager.STATUS_DONE && task.inMemory
					? new ByteArrayInputStream(body) : null;
			listener.onDownloadOver(status, task, stream);
		}
	}

	private int fetch(File tmp) {
		OutputStream out = null;
		try {
			if (cancelled) {
				return DownloadManager.STATUS_CANCELLED;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
			conn = connection;
			int timeout = task.timeout > 0 ? (int) task.timeout : DEFAULT_TIMEOUT;
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return cancelled ? DownloadManager.STATUS_CANCELLED : DownloadManager.STATUS_SERVER_BUSY;
			}
			long length = connection.getContentLength();
			if (task.inMemory) {
				out = new ByteArrayOutputStream();
			} else {
				tmp.getParentFile().mkdirs();
				out = new FileOutputStream(tmp);
			}
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = -1;
			for (int n; (n = in.read(buffer)) != -1;) {
				if (cancelled) {
					return DownloadManager.STATUS_CANCELLED;
				}
				out.write(buffer, 0, n);
				done += n;
				if (length > 0 && done * 100 / length != percent) {
					percent = (int) (done * 100 / length);
					if (notifier != null) {
						notifier.update(percent);
					}
					if (listener != null) {
						listener.onDownloadRefresh(task, percent);
					}
				}
			}
			in.close();
			if (cancelled) {
				return DownloadManager.STATUS_CANCELLED;
			}
			if (task.inMemory) {
				body = ((ByteArrayOutputStream) out).toByteArray();
			}
			return DownloadManager.STATUS_DONE;
		} catch (IOException e) {
			return cancelled ? DownloadManager.STATUS_CANCELLED : DownloadManager.STATUS_NET_BLOCKED;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
