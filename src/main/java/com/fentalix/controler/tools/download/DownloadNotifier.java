package com.fentalix.controler.tools.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fentalix.tool.ResourceHelper;

/* 下载进度通知 */
final class DownloadNotifier {
	private final Context context;
	private final NotificationManager notificationManager;
	private final int id;
	private final String title;

	DownloadNotifier(Context context, DownloadTask task) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.id = System.identityHashCode(task);
		this.title = task.url.substring(task.url.lastIndexOf('/') + 1);
		update(0);
	}

	void update(int percent) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title)
				.setContentText(context.getString(ResourceHelper.getStringId(context, "net_download_progress"), percent))
				.setProgress(100, percent, false)
				.setOngoing(true)
				.build();
		notificationManager.notify(id, notification);
	}

	void cancel() {
		notificationManager.cancel(id);
	}
}
