/*
 * Handles three broadcasts. Media eject and media-scan start are passed to the shared
 * MusicPlaybackManager. A tap on the push notification posted by TimePushManager looks up the
 * tapped entry by list id and entry id, opens it through EntryManager and removes that
 * notification.
 */
package com.fentalix.entrance.tools;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.tools.music.MusicPlaybackManager;

import java.util.List;

public class EntranceBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
			MusicPlaybackManager.getInstance(context).onMediaEjected();
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
			MusicPlaybackManager.getInstance(context).onMediaScanStarted();
		} else if (intent.getAction().equals("com.lf.entrance.push.notification.click")) {
			String listId = intent.getStringExtra("list_id");
			String entryId = intent.getStringExtra("entry_id");
			// The -1 goes to findEntries unchanged; a null or empty result ends handling without
			// doing anything.
			List<Entry> entries = EntryManager.getInstance(context).findEntries(listId, -1);
			if (entries != null && entries.size() > 0) {
				Entry targetEntry = null;
				// The loop does not stop on a match, so if ids repeat, the last matching entry is
				// the one opened.
				for (Entry entry : entries) {
					if (entry.getId().equals(entryId)) {
						targetEntry = entry;
					}
				}
				if (targetEntry != null) {
					EntryManager.getInstance(context).openEntry(context.getApplicationContext(), targetEntry);
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// This is the same id TimePushManager notifies under, so it clears the push
					// that was tapped.
					notificationManager.cancel(20140403);
				}
			}
		}
	}

}
