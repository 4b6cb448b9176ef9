/*
 * Checks WifiTool's network-type codes, its Wi-Fi on/off and signal state, and its broadcast
 * callbacks against the shadowed connectivity and Wi-Fi managers. The codes follow NetworkUtil: 1
 * for mobile and 2 for Wi-Fi. getState gives 0 while Wi-Fi is off or on but not connected, and a
 * level from 1 to 4 once it is connected.
 */
package com.fentalix.controler.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.fentalix.TestBase;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class WifiToolTest extends TestBase {
	@Test
	public void reportsTypesStateAndChanges() {
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiTool tool = new WifiTool(app);
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		assertEquals(1, tool.getNetworkType());
		// With only mobile up, the Wi-Fi connect type is 0 or below.
		assertTrue(tool.getConnectType() <= 0);

		tool.close();
		assertEquals(0, tool.getState());
		tool.open();
		assertEquals(0, tool.getState()); // on, not connected
		setNetwork(ConnectivityManager.TYPE_WIFI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// An RSSI of -60 must map to a level from 1 to 4 once Wi-Fi is the active network.
		shadowOf(info).setRssi(-60);
		shadowOf(wm).setConnectionInfo(info);
		assertEquals(2, tool.getNetworkType());
		assertTrue(tool.getConnectType() > 0);
		int level = tool.getState();
		assertTrue(level >= 1 && level <= 4);

		final ArrayList<Object> heard = new ArrayList<Object>();
		// Each callback adds to heard, so the list keeps the order in which the broadcasts were
		// handled.
		tool.setCallback(new WifiCallback() {
			public void onSignalChanged(int l) { heard.add(l); }
			public void onConnectionChanged(boolean c) { heard.add("conn " + c); }
			public void onWifiSwitchChanged(boolean c) { heard.add("switch " + c); }
		});
		// The RSSI broadcast should report the current level; the disconnected Wi-Fi info that
		// follows should give both a lost connection and a switch-off event.
		app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
		// Receivers run on the main looper, so it is drained before heard is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[" + level + ", conn false, switch false]", heard.toString());

		// After release the receivers no longer fire: another RSSI broadcast adds nothing and the
		// list stays at 3 entries.
		tool.release();
		app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, heard.size());
	}
}
