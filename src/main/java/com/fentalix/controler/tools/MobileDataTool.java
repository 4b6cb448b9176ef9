package com.fentalix.controler.tools;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 移动数据开关：通过 TelephonyManager 打开、关闭，开关变化时通知 listener
 */
public class MobileDataTool extends ContentObserver {
	private final Context context;
	private final TelephonyManager telephonyManager;
	private Runnable listener;

	public MobileDataTool(Context context) {
		super(new Handler(Looper.getMainLooper()));
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("mobile_data"), false, this);
	}

	public boolean isOpen() {
		return telephonyManager.isDataEnabled();
	}

	public void open() {
		telephonyManager.setDataEnabled(true);
	}

	public void close() {
		telephonyManager.setDataEnabled(false);
	}

	public void release() {
		context.getContentResolver().unregisterContentObserver(this);
	}

	public void setListener(Runnable listener) {
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (listener != null) {
			listener.run();
		}
	}
}
