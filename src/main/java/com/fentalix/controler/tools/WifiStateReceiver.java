package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/* 把 wifi 广播转给 WifiTool 的回调 */
final class WifiStateReceiver extends BroadcastReceiver {
	private WifiTool tool;

	WifiStateReceiver(WifiTool tool) {
		this.tool = tool;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WifiCallback callback = tool.callback;
		if (callback == null) {
			return;
		}
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			callback.onConnectionChanged(info.isConnected());
			callback.onWifiSwitchChanged(info.isConnected());
		} else {
			callback.onSignalChanged(tool.getState());
		}
	}
}
