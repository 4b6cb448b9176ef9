/*
 * Tests TimePushManager against the stub server. It loads a list of push entries and, on wifi,
 * posts one notification per open entry as minute ticks accumulate. Its decisions are logged as
 * ",ts,..." events through the data collector. ticks() sends n ACTION_TIME_TICK broadcasts and
 * then drains the looper. events() joins the stored event file with uploads made since setUp,
 * because an event may be on disk or already uploaded.
 */
package com.fentalix.entrance.tools.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentalix.TestBase;
import com.mining.app.zxing.decoding.NetworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.NetEndpoints;

public class TimePushManagerTest extends TestBase {

	private void ticks(int n) {
		for (int i = 0; i < n; i++) {
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int uploadsBefore;

	@Before
	public void setUp() {
		uploadsBefore = NetEndpoints.uploads().size();
	}

	/* the stored events, and those uploaded since the test began (earlier tests' collectors upload too) */
	private String events() {
		// String.valueOf turns a missing file's null into text, so later uploads can still be
		// appended.
		StringBuilder events = new StringBuilder(String.valueOf(NetworkUtil.readFile(app.getFilesDir() + "/DataCollect/uue.data")));
		String[][] uploads = NetEndpoints.uploads().toArray(new String[0][]);
		for (int i = uploadsBefore; i < uploads.length; i++) {
			events.append(uploads[i][2]);
		}
		return events.toString();
	}

	@Test
	public void pushesEachEntryOnceOnWifiAndOpensItOnClick() throws Exception {
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		TimePushManager.getInstance(app);
		// On mobile data the manager posts nothing and logs notwifi.
		idleUntil(() -> events().contains(",ts,notwifi,"), 5000);
		assertEquals(0, notifications.size());

		setNetwork(ConnectivityManager.TYPE_WIFI);
		// Nine ticks on wifi post nothing; the tenth posts the first entry, and ten more post the
		// second, so a push comes every 10 ticks.
		ticks(9);
		assertEquals(0, notifications.size());
		ticks(1);
		// Every push reuses notification id 20140403, so the second replaces the first instead of
		// adding another.
		Notification first = notifications.getNotification(20140403);
		assertEquals("今日精选锁屏", shadowOf(first).getContentTitle());
		ticks(10);
		Notification second = notifications.getNotification(20140403);
		assertEquals("新主题上线", shadowOf(second).getContentTitle());
		// both open entries shown, the third is closed: nothing new
		ticks(10);
		assertSame(second, notifications.getNotification(20140403));

		// Sending the content intent opens the entry's page on the stub server and removes the
		// notification.
		second.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(server().getUrl() + "/entry/pages/10262.html", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals(0, notifications.size());
		idleUntil(() -> events().contains(",ts,haveShow,"), 3000);
		assertTrue(events().contains(",ts,tuisong,") && events().contains(",ts,notNeedShow,"));
	}

	@Test
	public void anEmptyListIsAskedForAgainAfterTwelveHours() throws Exception {
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		TimePushManager manager = TimePushManager.getInstance(app);
		// Waits for the first load so it cannot overwrite the fields set below.
		idleUntil(() -> manager.entries != null, 5000);
		manager.hasEntries = false; // as after a load with no entries
		// 719 elapsed ticks plus one more reaches 720 minute ticks, twelve hours, which triggers a
		// new request when the list is empty.
		manager.elapsedTicks = 719;
		ticks(1);
		idleUntil(() -> manager.hasEntries, 5000);
		assertTrue(manager.hasEntries);
	}
}
