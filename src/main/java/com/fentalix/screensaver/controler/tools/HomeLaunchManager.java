package com.fentalix.screensaver.controler.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.fentalix.screensaver.view.saver.core.LaunchActivity;

/**
 * The Home key: its own stored strings (the desktop chosen as "false_desktop") and the app's Home
 * activity, which the manifest declares disabled until enableLaunchActivity.
 */
public class HomeLaunchManager {
	private static HomeLaunchManager instance;

	private Context context;
	private SharedPreferences prefs;

	private HomeLaunchManager(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("home_launch", Context.MODE_PRIVATE);
	}

	public static synchronized HomeLaunchManager getInstance(Context context) {
		if (instance == null) {
			instance = new HomeLaunchManager(context);
		}
		return instance;
	}

	/* 启用拦截Home键的界面，之后系统可选它为桌面 */
	public void enableLaunchActivity() {
		context.getPackageManager().setComponentEnabledSetting(
				new ComponentName(context, LaunchActivity.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	/* 未保存时返回"" */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
