/*
 * Runs on a thread started by UpdateManager.checkUpdate. It stops at once when offline; otherwise
 * it fetches /update/version.json from the configured server. If that versionCode is larger than
 * the installed one, it broadcasts ACTION_UPDATE_OFFER with a title, the message and the full
 * download url.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.mining.app.zxing.decoding.NetworkUtil;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 读取服务器上的版本信息，比本机新时发出更新提示
 */
final class UpdateCheckTask implements Runnable {
	private Context context;

	UpdateCheckTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return;
		}
		try {
			String server = SettingsStore.getInstance(context).getServer();
			HttpURLConnection conn = (HttpURLConnection) new URL(server + "/update/version.json").openConnection();
			// Ten-second limits stop a stalled server from holding the thread for long.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			JSONObject version = new JSONObject(new String(NetworkUtil.readStream(conn.getInputStream()), "UTF-8"));
			int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// Only a strictly larger code counts; an equal one means up to date.
			if (version.getInt("versionCode") > current) {
				Intent offer = new Intent(UpdateManager.ACTION_UPDATE_OFFER);
				offer.putExtra("title", "发现新版本 " + version.getString("versionName"));
				offer.putExtra("message", version.getString("message"));
				offer.putExtra("value", server + version.getString("url"));
				context.sendBroadcast(offer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
