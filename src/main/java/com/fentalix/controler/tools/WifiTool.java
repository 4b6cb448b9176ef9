package com.fentalix.controler.tools;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.mining.app.zxing.decoding.NetworkUtil;

/**
 * Wifi 状态、信号强度、开关。设置回调后才监听 wifi 广播，release() 时注销。
 */
public class WifiTool {
	private Context context;
	private WifiManager wifiManager;
	private WifiStateReceiver receiver;
	WifiCallback callback;

	public WifiTool(Context context) {
		this.context = context.getApplicationContext();
		this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
	}

	/* 0 无网络，1 移动网络，2 wifi */
	public int getNetworkType() {
		return NetworkUtil.getNetworkType(context);
	}

	/* 当前网络的 ConnectivityManager 类型：wifi 为 1，移动网络 0，无网络 -1 */
	public int getConnectType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	/* -1 正在打开/未知，0 关闭或未连接，1..4 信号格数 */
	public int getState() {
		switch (wifiManager.getWifiState()) {
			case WifiManager.WIFI_STATE_ENABLED:
				if (getNetworkType() != 2) {
					return 0;
				}
				int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
				return level < 1 ? 1 : level;
			case WifiManager.WIFI_STATE_DISABLED:
			case WifiManager.WIFI_STATE_DISABLING:
				return 0;
			default:
				return -1;
		}
	}

	public void open() {
		wifiManager.setWifiEnabled(true);
	}

	public void close() {
		wifiManager.setWifiEnabled(false);
	}

	public void setCallback(WifiCallback callback) {
		this.callback = callback;
		if (callback != null && receiver == null) {
			receiver = new WifiStateReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			context.registerReceiver(receiver, filter);
		}
	}

	public void release() {
		callback = null;
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
