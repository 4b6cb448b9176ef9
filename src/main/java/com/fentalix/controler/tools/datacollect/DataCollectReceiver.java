/*
 * Broadcast receiver that, each time it fires while a network is available, asks the collector
 * singleton to queue an upload of the stored event file.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mining.app.zxing.decoding.NetworkUtil;

public class DataCollectReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断网络连接情况
		if (NetworkUtil.isNetworkAvailable(context)) {
			// 发送现有缓存的数据
			DataCollector.getInstance(context).uploadStoredData();
		}
	}
}
