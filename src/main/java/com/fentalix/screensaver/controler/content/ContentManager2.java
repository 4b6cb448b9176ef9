package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mining.app.zxing.decoding.NetworkUtil;

/**
 * 各管理者的状态，随Activity保存与恢复（storeBundle在onCreate，dispatchBundle在onSaveInstanceState）
 */
public class ContentManager2 {
	private static final String KEY_STATE = "content_manager_state";
	private static ContentManager2 instance;
	private Context context;
	private Bundle state = new Bundle();

	private ContentManager2(Context context) {
		this.context = context;
	}

	public static synchronized ContentManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new ContentManager2(context.getApplicationContext());
		}
		return instance;
	}

	/* 恢复保存过的状态；首次启动时bundle为null */
	public void storeBundle(Bundle bundle) {
		if (bundle != null && bundle.getBundle(KEY_STATE) != null) {
			state = bundle.getBundle(KEY_STATE);
		}
	}

	public void dispatchBundle(Bundle bundle) {
		bundle.putBundle(KEY_STATE, state);
	}

	/* 本应用的其他版本；和本应用同时装着时两个锁屏会冲突，等待卸载 */
	private static final String[] EDITIONS = { "com.fentalix.screensaver", "com.fentalix.screensaver.publish",
			"com.fentalix.screensaver.lafeng" };

	public static String getPending(Context context) {
		for (String edition : EDITIONS) {
			if (!edition.equals(context.getPackageName()) && NetworkUtil.isAppInstalled(context, edition)) {
				return edition;
			}
		}
		return null;
	}

	public static void uninstallPending(Context context) {
		String pending = getPending(context);
		if (pending != null) {
			context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pending)));
		}
	}
}
