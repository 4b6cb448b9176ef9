package com.fentalix.controler.tools.download;

import android.content.Context;
import android.content.IntentFilter;

/**
 * 接收带 "download_url" 的广播并下载该链接（由常驻服务创建）。
 */
public class RemoteDownloadHandle {
	public static final String ACTION_REMOTE_DOWNLOAD = "com.fentalix.screensaver.action.REMOTE_DOWNLOAD";

	private Context context;
	private RemoteDownloadReceiver receiver;

	public RemoteDownloadHandle(Context context) {
		this.context = context;
		this.receiver = new RemoteDownloadReceiver(this, context);
		context.registerReceiver(receiver, new IntentFilter(ACTION_REMOTE_DOWNLOAD));
	}

	/* 服务结束时注销 */
	public void release() {
		context.unregisterReceiver(receiver);
	}
}
