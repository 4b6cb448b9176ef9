/*
 * Drives the quick-switch entrance items by tapping their icon views: wifi, mobile data, torch,
 * memory clean, process kill and activity jump. Each test checks the system state recorded by
 * Robolectric's shadows and the icon's drawable resource name. Items throttle taps by comparing
 * lastClickTime with the real clock, so tap() moves that time back 1.6 s instead of waiting.
 * tapAndWait also puts the view on an activity and advances the looper 1.5 s.
 */
package com.fentalix.entrance.items;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

public class EntranceItemTest extends TestBase {

	private String icon(EntranceItem item) {
		// Maps the background drawable back to the resource id it was created from, then to its
		// entry name, so assertions compare names such as image_wifi_5.
		return app.getResources().getResourceEntryName(shadowOf(item.getIconView().getBackground()).getCreatedFromResId());
	}

	/* a tap 1.6 s after the last one that ran (the throttle reads the real clock) */
	private void tap(EntranceItem item) {
		item.lastClickTime -= 1600;
		item.getIconView().performClick();
	}

	/* on a screen, so the delayed done task runs when 1.5 s pass */
	private void tapAndWait(EntranceItem item) {
		if (!item.getIconView().isAttachedToWindow()) {
			Robolectric.setupActivity(Activity.class).setContentView(item.getIconView());
		}
		tap(item);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	@Test
	public void wifiOpensClosesAndFollowsLevel() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		WifiItem item = new WifiItem(app);
		// With wifi off the icon is image_wifi_5. A tap turns wifi on and shows image_wifi_6
		// before any signal level is known.
		assertEquals("image_wifi_5", icon(item));
		tap(item);
		assertTrue(wifi.isWifiEnabled());
		assertEquals("image_wifi_6", icon(item));
		setNetwork(ConnectivityManager.TYPE_WIFI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// An RSSI of -40 broadcast as an RSSI change makes the icon follow the level, here
		// image_wifi_4.
		shadowOf(info).setRssi(-40);
		shadowOf(wifi).setConnectionInfo(info);
		app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("image_wifi_4", icon(item));
		// A tap while wifi is enabled turns it off.
		tap(item);
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void mobileDataAndLightToggle() {
		MobileDataItem data = new MobileDataItem(app);
		// Each tap flips mobile data, and the icon follows: open, then close.
		tap(data);
		assertTrue(((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
		assertEquals("image_gprs_open", icon(data));
		tap(data);
		assertEquals("image_gprs_close", icon(data));

		CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		// A camera whose FLASH_INFO_AVAILABLE is true gives LightItem a torch to switch;
		// getTorchMode is checked on that camera's id "0".
		CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(cameras).addCamera("0", flash);
		LightItem light = new LightItem(app);
		tap(light);
		assertTrue(shadowOf(cameras).getTorchMode("0"));
		assertEquals("image_light_open", icon(light));
		tap(light);
		assertEquals("image_light_close", icon(light));
	}

	/* background processes */
	private ActivityManager processes(String... packages) {
		// Each fake process gets pid 100 plus its index, its package name as its only package, and
		// cached importance so it counts as running in the background.
		ArrayList<RunningAppProcessInfo> list = new ArrayList<RunningAppProcessInfo>();
		for (String pkg : packages) {
			list.add(new RunningAppProcessInfo(pkg, 100 + list.size(), new String[] { pkg }));
			list.get(list.size() - 1).importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		}
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(list);
		return am;
	}

	@Test
	public void memoryCleanAndProcessKillToast() {
		ActivityManager am = processes("com.other.app", "com.fentalix.screensaver");
		MemoryCleanItem clean = new MemoryCleanItem(app);
		tapAndWait(clean);
		// Processes are listed other app first, so the last package killed being com.other.app
		// shows the screensaver package was left alone.
		assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
		assertEquals("image_clean", icon(clean));
		// The toast states the freed memory as a whole number of megabytes.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("清理了\\d+M内存"));

		// process kill: count and size, zeros within 10 s; a long press opens its settings
		ProcessKillItem item = new ProcessKillItem(app);
		tapAndWait(item);
		// The first run reports one app cleared. Tapped again inside the 10 s window, it reports 0
		// apps and 0 B.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("清理应用1个 内存"));
		tapAndWait(item);
		assertEquals("清理应用0个 内存0 B", ShadowToast.getTextOfLatestToast());
		// A long press starts the system's manage-applications settings instead of cleaning.
		item.getIconView().performLongClick();
		assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void jumpOpensEntryActivityOncePerThrottleWindow() throws Exception {
		Entry entry = new Entry();
		// The entry's JSON intent carries the target activity class, which the item starts on a
		// tap.
		entry.setIntent(new ParseableIntent(new JSONObject("{\"extras\": {\"\": \"com.fentalix.tool.view.AppRecommend\"}}"), ""));
		ActivityJumpItem item = new ActivityJumpItem(app, entry);
		// taps at 0, 1000 and 1600 ms run twice
		item.getIconView().performClick();
		// Moving lastClickTime back 1000 ms puts the second tap inside the throttle, so it is
		// dropped. A further 600 ms makes the third tap 1.6 s after the first. It runs only
		// because a dropped tap does not reset lastClickTime; otherwise it would be 600 ms after
		// the second.
		item.lastClickTime -= 1000;
		item.getIconView().performClick();
		item.lastClickTime -= 600;
		item.getIconView().performClick();
		for (int i = 0; i < 2; i++) {
			assertEquals("com.fentalix.tool.view.AppRecommend", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// Exactly two activities were started: the queue is empty after them.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
