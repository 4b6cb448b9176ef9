/*
 * Receives minute ticks and entry-loaded broadcasts for TimePushManager, changing that manager's
 * counters and entry list directly. Ticks count toward the push interval only while entries exist.
 * A load of the "1026" list replaces the entries and pushes at once when the list is non-empty.
 */
package com.fentalix.entrance.tools.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;

class TimePushReceiver extends BroadcastReceiver {
	private TimePushManager manager;
	
	TimePushReceiver(TimePushManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_TIME_TICK)) {// 一分钟频率
			Log.i("music", "ACTION_TIME_TICK");
			manager.elapsedTicks++;
			if (manager.hasEntries) {
				manager.tickCount++;
				// Example: with interval 5, a push fires on every fifth tick after the counter was
				// last reset.
				if (manager.tickCount >= manager.interval) {
					TimePushManager.showPush(manager);
					manager.tickCount = 0;
				}
				Log.i("music", "触发推送");
			}
			// 每720次时钟(约12小时)重新请求推送列表，列表为空时也请求
			if ((manager.elapsedTicks % 720) == 0) {
				EntryManager.getInstance(manager.context).requestEntries("1026");
			}
		} else if (action.equals(EntryManager.ACTION_ENTRIES_LOADED)){
			// Loaded broadcasts for other lists are ignored here.
			if (intent.getStringExtra("uri").equals("1026")) {
				manager.entries = EntryManager.getInstance(manager.context).getEntries("1026", -1);
				if (manager.entries != null && manager.entries.size() > 0) {
					manager.hasEntries = true;
					TimePushManager.showPush(manager);
					DataCollector.getInstance(manager.context).reportEventWithValue("ts", "dataLoaded");
				} else {
					manager.hasEntries = false;
				}
			}
		}
	}
}
