package com.fentalix.screensaver.view.saver.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.RemoteDownloadHandle;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.entrance.tools.push.TimePushManager;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;

/**
 * The app's long-lived part. Shows the lock screen when the screen goes off while the
 * "screen_switcher" setting is on, and starts the other long-lived parts: timed pushes, remote
 * downloads and the event collector.
 */
public class ScreenSaverService extends Service {
	private RemoteDownloadHandle downloadHandle;

	/* 灭屏时显示锁屏（只能动态注册） */
	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (SettingsStore.getInstance(context).getBoolean("screen_switcher")) {
				Intent lock = new Intent(context, ScreenSaverActivity.class);
				lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(lock);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		TimePushManager.getInstance(this);
		downloadHandle = new RemoteDownloadHandle(this);
		DataCollector.getInstance(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenReceiver);
		downloadHandle.release();
		super.onDestroy();
	}
}
