/*
 * Sends timed push notifications for entry list 1026 through one app-wide instance. Building the
 * instance registers a TimePushReceiver for time-tick and entries-loaded broadcasts and asks
 * EntryManager for the list. Each showPush call posts at most one notification, for the first
 * entry whose PushRecord is unshown and due, then marks that entry shown. Tapping the notification
 * sends the broadcast EntranceBroadcast handles to open the entry. Every outcome is reported to
 * DataCollector as a ts event.
 */
package com.fentalix.entrance.tools.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

import java.util.Iterator;
import java.util.List;

public final class TimePushManager {
	private static TimePushManager instance;
	/**
	 * Entries for list 1026. showPush treats null (nothing received yet) differently from an empty
	 * list.
	 */
	List entries;
	Context context;
	Notification notification;
	private BroadcastReceiver receiver;
	int interval = 10;
	int tickCount = 0;
	int elapsedTicks = 1;
	boolean hasEntries = true;
	NotificationManager notificationManager;

	private TimePushManager(Context context){
		// Keeps only the application context, because the static instance is never cleared and
		// would otherwise hold on to an activity.
		this.context = context.getApplicationContext();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(EntryManager.ACTION_ENTRIES_LOADED);
		this.receiver = new TimePushReceiver(this);
		this.context.registerReceiver(this.receiver, intentFilter);
		// Starts the first fetch. The reply arrives as EntryManager.ACTION_ENTRIES_LOADED, which
		// was just added to the filter.
		EntryManager.getInstance(this.context).requestEntries("1026");
	}

	static void showPush(TimePushManager manager) {
		// 网络类型 2 为 wifi
		if (NetworkUtil.getNetworkType(manager.context) != 2) {
			DataCollector.getInstance(manager.context)
					.reportEventWithValue("ts", "notwifi");
		} else {
			// A missing list triggers a new request, so a later tick can succeed once the entries
			// have loaded.
			if (manager.entries == null) {
				Log.i("music", "没有获取到推送入口");
				EntryManager.getInstance(manager.context).requestEntries(
						"1026");
				DataCollector.getInstance(manager.context)
						.reportEventWithValue("ts", "noEntrylist");
			} else if (manager.entries.size() > 0) {
				Entry current = null;
				for (Iterator<Entry> iterator = manager.entries.iterator(); iterator.hasNext();) {
					Entry entry = iterator.next();
					PushRecord record = new PushRecord(manager.context, entry);
					// Entries already shown are skipped. An unshown entry that needShow rejects is
					// also passed over, and the loop tries the next one.
					if (record.hasNotShown()) {
						Log.i("music", "当前这条推送没有显示过");
						current = entry;
						if (record.needShow()) {
							Log.i("music", "显示推送");
							manager.entries.indexOf(current);
							manager.notificationManager = (NotificationManager) manager.context.getSystemService(Context.NOTIFICATION_SERVICE);
							// Clears the previous push under the shared id, so only the newest
							// push stays visible.
							manager.notificationManager.cancel(20140403);
							// The match type picks the icon and ticker. EntryMatcherPop uses
							// push_down with push_app_text, EntryMatcherMyAds uses push_more with
							// push_app_ad_text, and any other type uses push_more with
							// push_go_activity_text.
							if (current.getIntent().getMatch().equals("EntryMatcherPop")) {
								manager.notification = new Notification(
										ResourceHelper.getDrawableId(manager.context, "image_notification_push_down"),
										manager.context.getResources().getString(
												ResourceHelper.getStringId(manager.context, "push_app_text")),
										System.currentTimeMillis());
							} else if (current.getIntent().getMatch().equals("EntryMatcherMyAds")) {
								manager.notification = new Notification(
										ResourceHelper.getDrawableId(manager.context, "image_notification_push_more"),
										manager.context.getResources().getString(
												ResourceHelper.getStringId(manager.context, "push_app_ad_text")),
										System.currentTimeMillis());
							} else {
								manager.notification = new Notification(ResourceHelper
										.getDrawableId(manager.context, "image_notification_push_more"),
										manager.context.getResources().getString(
												ResourceHelper.getStringId(manager.context, "push_go_activity_text")),
										System.currentTimeMillis());
							}
							// This is an assignment, not an OR, so FLAG_INSISTENT ends up as the
							// only flag.
							manager.notification.flags = Notification.FLAG_INSISTENT;
							String title = current.getText();
							String url = current.getIntent().getData().toString();
							Intent notificationIntent = new Intent("com.lf.entrance.push.notification.click");
							notificationIntent.putExtra("list_id", "1026");
							notificationIntent.putExtra("entry_id", current.getId());
							// FLAG_CANCEL_CURRENT with a fixed request code of 0 replaces the
							// earlier pending intent, so a tap carries this entry's id rather than
							// an old one.
							PendingIntent contentIntent = PendingIntent.getBroadcast(
											manager.context.getApplicationContext(), 0,
											notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
							manager.notification.setLatestEventInfo(
											manager.context.getApplicationContext(),
											title, 
											url,
											contentIntent);
							manager.notificationManager.notify(20140403, manager.notification);	
							// Marking the record shown keeps later calls from choosing this entry
							// again.
							record.markShown();
							DataCollector.getInstance(manager.context).reportEventWithValue("ts","tuisong");
							return;
						} else {
							DataCollector.getInstance(manager.context).reportEventWithValue("ts","notNeedShow");
						}
					} else {
						DataCollector.getInstance(manager.context).reportEventWithValue("ts", "haveShow");
					}
				}
			} else {
				Log.i("music", "推送中没有数据");
				DataCollector.getInstance(manager.context).reportEventWithValue("ts", "meiyoushuju");
			}
		}
	}

	public final int getElapsedTicks() {
		return this.elapsedTicks;
	}

	public static TimePushManager getInstance(Context context) {
		if (instance == null) {
			// The instance is created on the first call; the context passed on later calls is
			// ignored.
			instance = new TimePushManager(context.getApplicationContext());
		}
		return instance;
	}
}
