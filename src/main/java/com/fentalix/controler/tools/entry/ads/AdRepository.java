package com.fentalix.controler.tools.entry.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 广告数据：按 id 向服务器请求并缓存在本地，安装包也放在同一目录
 * 错误码：0 成功，12 服务器繁忙，13 网络堵塞
 */
public class AdRepository implements DownloadListener {
	private Context context;
	private String adId;
	private int errorCode;

	public AdRepository(Context context) {
		this.context = context.getApplicationContext();
	}

	/* 广告数据、图片和安装包的目录 */
	static File getFolder(Context context) {
		File folder = context.getExternalFilesDir("ads");
		return folder != null ? folder : new File(context.getFilesDir(), "ads");
	}

	/* 服务器上的路径转为完整地址 */
	static String getUrl(Context context, String path) {
		return SettingsStore.getInstance(context).getServer() + path;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/* 后台请求广告数据，结束后执行 callback */
	void requestAdInfo(Runnable callback) {
		DownloadTask task = new DownloadTask();
		task.url = getUrl(context, "/ads/" + adId + ".json");
		task.inMemory = true;
		task.tag = adId;
		task.data = callback;
		DownloadManager.getInstance(context).download(task, this);
	}

	@Override
	public void onDownloadOver(int status, DownloadTask task, InputStream stream) {
		errorCode = status;
		if (status == DownloadManager.STATUS_DONE) {
			try {
				String json = new String(NetworkUtil.readStream(stream), "UTF-8");
				NetworkUtil.writeFile(new File(getFolder(context), task.tag + ".json").getPath(), json, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		((Runnable) task.data).run();
	}

	/* 本地缓存的广告数据，没有时返回null */
	public AdInfo loadCachedAdInfo() {
		String json = NetworkUtil.readFile(new File(getFolder(context), adId + ".json").getPath());
		try {
			return json == null ? null : AdInfo.parse(json);
		} catch (Exception e) {
			return null;
		}
	}

	String getApkPath() {
		return new File(getFolder(context), adId + ".apk").getPath();
	}

	public boolean isApkDownloaded(Context context) {
		return NetworkUtil.isApkExist(context, getApkPath());
	}

	public void deleteApk(Context context) {
		new File(getApkPath()).delete();
	}

	/* 下载广告的安装包，回调在主线程上 */
	DownloadTask downloadApk(AdInfo adInfo, AdListener listener) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			listener.onNoNet();
			return null;
		}
		DownloadTask task = new DownloadTask();
		task.url = getUrl(context, adInfo.getApkUrl());
		task.savePath = getApkPath();
		task.tag = adInfo.getId();
		DownloadManager.getInstance(context).download(task, new ApkListener(listener));
		return task;
	}

	/* 把下载线程上的回调转到主线程 */
	private static final class ApkListener implements DownloadListener, Handler.Callback {
		private final AdListener listener;
		private final Handler handler = new Handler(Looper.getMainLooper(), this);

		ApkListener(AdListener listener) {
			this.listener = listener;
		}

		@Override
		public void onDownloadStart(DownloadTask task) {
			handler.obtainMessage(0, 0, 0, task).sendToTarget();
		}

		@Override
		public void onDownloadRefresh(DownloadTask task, int progress) {
			handler.obtainMessage(1, progress, 0, task).sendToTarget();
		}

		@Override
		public void onDownloadOver(int status, DownloadTask task, InputStream stream) {
			handler.obtainMessage(2, status, 0, task).sendToTarget();
		}

		@Override
		public boolean handleMessage(Message msg) {
			DownloadTask task = (DownloadTask) msg.obj;
			if (msg.what == 0) {
				listener.onDownloadStart(task.url);
			} else if (msg.what == 1) {
				listener.onDownloadRefresh((String) task.tag, msg.arg1);
			} else {
				listener.onDownloadOver(msg.arg1, task.savePath, (String) task.tag);
			}
			return true;
		}
	}
}
