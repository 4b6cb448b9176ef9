package com.fentalix.controler.tools.entry.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.entrance.view.EntranceDaActivity;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 当前展示的广告：请求广告数据、下载图片和安装包、记录安装
 * downloadState：>=0 下载进度，-1 空闲，-2 下载失败，-3 下载完成
 */
public class MyEntryAd {
	public static final String adLoadedAction = "com.fentalix.ad.loaded";
	public static final String apkStartAction = "com.fentalix.ad.apk_start";
	public static final String apkProgressAction = "com.fentalix.ad.apk_progress";
	public static final String apkFinishAction = "com.fentalix.ad.apk_finish";
	public static final String apkFailAction = "com.fentalix.ad.apk_fail";
	public static final String imageLoadedAction = "com.fentalix.ad.image_loaded";
	public static final String noNetAction = "com.fentalix.ad.no_net";
	private static final int NOTIFICATION_ID = 20140405;

	private static MyEntryAd instance;

	String adId;
	int downloadState = -1;
	Context appContext;
	AdRepository adRepository;
	/* 等待安装的广告，键为 "package:包名" */
	HashMap<String, AdRecord> pendingInstalls = new HashMap<String, AdRecord>();
	private String showType;
	private AdInfo adInfo;
	private DownloadTask apkTask;
	private AdListener apkListener;

	private MyEntryAd(Context context) {
		appContext = context.getApplicationContext();
		adRepository = new AdRepository(appContext);
		apkListener = new AdDownloadHandler(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		appContext.registerReceiver(new InstallReceiver(), filter);
	}

	public static synchronized MyEntryAd getInstance(Context context) {
		if (instance == null) {
			instance = new MyEntryAd(context);
		}
		return instance;
	}

	/* 换成另一条广告，showType 为空时按广告数据中的方式展示 */
	public void switchAd(String adId, String showType) {
		if (this.adId == null || !this.adId.equals(adId)) {
			downloadState = -1;
			adInfo = null;
		}
		this.adId = adId;
		this.showType = showType;
		adRepository.setAdId(adId);
	}

	/* 请求当前广告，结果以 adLoadedAction 或 noNetAction 广播 */
	public void loadAd() {
		if (!NetworkUtil.isNetworkAvailable(appContext)) {
			appContext.sendBroadcast(new Intent(noNetAction));
			return;
		}
		adRepository.requestAdInfo(new AdRequestTask(this));
	}

	static void setAdInfo(MyEntryAd ad, AdInfo info) {
		ad.adInfo = info;
		String type = ad.showType;
		if (type == null || "".equals(type)) {
			type = info.getShowType();
		}
		Intent intent = new Intent(adLoadedAction);
		intent.putExtra("ad_type", type == null || "".equals(type) ? "activity" : type);
		ad.appContext.sendBroadcast(intent);
		if (info.getId() != null) {
			for (int i = 0; i < 4; i++) {
				String url = info.getImageUrl(i);
				if (url != null && !"".equals(url)) {
					DownloadTask task = new DownloadTask();
					task.url = AdRepository.getUrl(ad.appContext, url);
					task.savePath = ad.getImagePath(i);
					task.tag = info.getId() + "_" + i;
					DownloadManager.getInstance(ad.appContext).download(task, new AdImageDownloadHandler(ad, i));
				}
			}
		}
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}

	/* 当前广告某类图片的本地路径 */
	public String getImagePath(int type) {
		return new File(AdRepository.getFolder(appContext), adId + "_" + type + ".png").getPath();
	}

	public Bitmap loadImage(int type, String path) {
		return BitmapFactory.decodeFile(path);
	}

	public boolean isAppInstalled() {
		return adInfo != null && adInfo.getPackageName() != null
				&& NetworkUtil.isAppInstalled(appContext, adInfo.getPackageName());
	}

	public int getDownloadState() {
		return downloadState;
	}

	/* 已安装则启动，已下载则安装，否则开始下载；下载中不做什么（由调用者取消） */
	public void installApk() {
		if (adInfo == null || adInfo.getId() == null || downloadState >= 0 || apkTask != null) {
			return;
		}
		if (isAppInstalled()) {
			appContext.startActivity(NetworkUtil.getLaunchIntent(appContext, adInfo.getPackageName())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (adRepository.isApkDownloaded(appContext)) {
			NetworkUtil.installApk(appContext, adRepository.getApkPath());
		} else {
			apkTask = adRepository.downloadApk(adInfo, apkListener);
		}
	}

	public void cancelDownload() {
		if (apkTask != null) {
			DownloadManager.getInstance(appContext).cancel(apkTask);
		}
	}

	static void onApkStart(MyEntryAd ad) {
		ad.downloadState = 0;
		updateProgressText(ad, "0");
	}

	/* 通知栏显示下载进度 */
	static void updateProgressText(MyEntryAd ad, String progress) {
		Intent intent = new Intent(ad.appContext, EntranceDaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(ad.appContext)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("下载中...")
				.setContentText("进度：" + progress + "%")
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(ad.appContext, 0, intent, 0))
				.build();
		getNotificationManager(ad).notify(NOTIFICATION_ID, notification);
	}

	static void onDownloadFinished(MyEntryAd ad) {
		ad.apkTask = null;
		getNotificationManager(ad).cancel(NOTIFICATION_ID);
	}

	private static NotificationManager getNotificationManager(MyEntryAd ad) {
		return (NotificationManager) ad.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/* 广告应用装好后记录安装 */
	private final class InstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			AdRecord record = pendingInstalls.remove(intent.getDataString());
			if (record != null) {
				DataCollector.getInstance(appContext).reportEventWithValue("ggtj", record.adId + "_az");
				if (record.adId.equals(adId)) {
					downloadState = -1;
				}
			}
		}
	}
}
