/*
 * Application-wide singleton. checkUpdate starts an UpdateCheckTask on a new thread on each call.
 * saveString and getString keep one accepted-update string in the "update" preferences.
 * guideClosePassword opens the system security settings.
 */
package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 更新管理；设置页用它引导用户关闭系统锁屏
 */
public class UpdateManager {
	private static UpdateManager instance;
	private Context context;

	private UpdateManager(Context context) {
		this.context = context;
	}

	public static synchronized UpdateManager getInstance(Context context) {
		if (instance == null) {
			// Holding the application context keeps the singleton from pinning an Activity.
			instance = new UpdateManager(context.getApplicationContext());
		}
		return instance;
	}

	/* 打开系统的安全设置，用户在那里关掉系统锁屏 */
	public void guideClosePassword(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
	}

	/* 服务器上有新版本时发出，带title、message和value（新版本的下载地址） */
	public static final String ACTION_UPDATE_OFFER = "com.fentalix.screensaver.action.UPDATE_OFFER";

	/* 在后台向服务器询问新版本 */
	public void checkUpdate() {
		new Thread(new UpdateCheckTask(context)).start();
	}

	/* 记下用户接受的更新 */
	public void saveString(String value) {
		context.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putString("accepted_update", value).commit();
	}

	public String getString() {
		// Gives an empty string when nothing has been saved.
		return context.getSharedPreferences("update", Context.MODE_PRIVATE).getString("accepted_update", "");
	}
}
