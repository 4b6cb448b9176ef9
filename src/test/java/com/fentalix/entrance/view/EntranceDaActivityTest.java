/*
 * Tests EntranceDaActivity, which shows one ad record fetched from the stub server through
 * MyEntryAd. Coverage includes its images, the download, install and launch flow, and its
 * behaviour offline or with a busy or unreachable server. open() switches MyEntryAd to an ad id
 * and optional type, builds the activity and waits for adView. setServer points SettingsStore's
 * server key elsewhere, so later requests fail or hang.
 */
package com.fentalix.entrance.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.WebDisconnectView;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class EntranceDaActivityTest extends TestBase {
	private static final int WIFI = android.net.ConnectivityManager.TYPE_WIFI;
	private MyEntryAd ad;

	private void await(Callable<Boolean> done) throws Exception {
		idleUntil(done, 5000);
		// The condition is checked again after waiting, so a timeout fails the test here.
		assertTrue(done.call());
	}

	/* 在线时打开广告页，等广告载入 */
	private EntranceDaActivity open(String adId, String type) throws Exception {
		setNetwork(WIFI);
		ad = MyEntryAd.getInstance(app);
		ad.switchAd(adId, type);
		// The ad is switched first so the activity built next loads that ad.
		EntranceDaActivity a = Robolectric.buildActivity(EntranceDaActivity.class).setup().get();
		await(() -> a.adView != null);
		return a;
	}

	private View view(EntranceDaActivity a, String id) {
		return a.adView.getContentView().findViewById(ResourceHelper.getViewId(a, id));
	}

	private String text(EntranceDaActivity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private void setServer(String url) {
		SettingsStore.getInstance(app).putString(SettingsStore.KEY_SERVER, url);
	}

	private String closedServer() throws Exception {
		// Binding port 0 takes a free port. Closing it at once leaves an address that refuses
		// connections.
		ServerSocket s = new ServerSocket(0);
		s.close();
		return "http://127.0.0.1:" + s.getLocalPort();
	}

	@Test
	public void showsAdWithImagesAndKeepsList33() throws Exception {
		// Type "activity" gives EntranceDaActivityView, whose icon, banner, thumbnail and entry
		// must all load.
		EntranceDaActivity a = open("101", "activity");
		EntranceDaActivityView v = (EntranceDaActivityView) a.adView;
		assertEquals("消消乐大冒险", text(a, "ad_title"));
		await(() -> v.iconView.getDrawable() != null && v.bannerView.getDrawable() != null
				&& v.thumbView.getDrawable() != null && v.entry != null);
		// The close button finishes the activity.
		view(a, "das_dialog_close").performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void openAdAppsUsesTheRecordsShowType() throws Exception {
		for (String[] c : new String[][] {{"102", "ad_icon"}, {"103", "ad_banner"}}) {
			// openAdApps starts EntranceDaActivity for the given id before the test opens the ad
			// itself.
			NetworkUtil.openAdApps(app, new String[] {c[0]});
			assertEquals(EntranceDaActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			EntranceDaActivity a = open(c[0], null);
			// With no type passed the view class comes from the record: only 102 gives
			// EntranceDaDialogView, and each shows its own image (icon or banner).
			assertTrue(a.adView instanceof EntranceDaDialogView == c[0].equals("102"));
			await(() -> ((ImageView) view(a, c[1])).getDrawable() != null);
		}
	}

	@Test
	public void offlineBusyAndBlocked() throws Exception {
		setNetwork(-1);
		EntranceDaActivity a = Robolectric.buildActivity(EntranceDaActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Offline, a WebDisconnectView sits at index 1 of the container and the loading bar is
		// hidden.
		assertTrue(a.container.getChildAt(1) instanceof WebDisconnectView);
		assertEquals(View.GONE, a.loadingBar.getVisibility());
		// Back online, unknown id 999 gives the busy title; a server port that refuses connections
		// gives the blocked title.
		assertEquals("服务繁忙~", text(open("999", null), "ad_title"));
		setServer(closedServer());
		assertEquals("网络堵塞~", text(open("101", null), "ad_title"));
	}

	@Test
	public void downloadsInstallsAndLaunches() throws Exception {
		EntranceDaActivity a = open("101", null);
		view(a, "ad_bottom").performClick();
		// The tap downloads until state -3; by then the button offers launch and an install intent
		// for a non-empty APK was started.
		await(() -> ad.getDownloadState() == -3);
		assertEquals("已安装--点击启动", text(a, "ad_app_down"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);

		// A launcher activity registered for the package plus a PACKAGE_ADDED broadcast makes the
		// game look installed. The ad then records ggtj,101_az in the event file.
		ComponentName main = new ComponentName("com.example.adgame", "com.example.adgame.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adgame")));
		String events = new File(app.getFilesDir(), "DataCollect/uue.data").getPath();
		await(() -> String.valueOf(NetworkUtil.readFile(events)).contains("ggtj,101_az"));
		// Refreshing the button after install keeps the launch label, and the next tap starts that
		// launcher component.
		a.updateDownloadButton();
		assertEquals("已安装--点击启动", text(a, "ad_app_down"));
		view(a, "ad_bottom").performClick();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void tapWhileDownloadingCancels() throws Exception {
		EntranceDaActivity a = open("101", null);
		// A listening socket that never answers keeps the download waiting in state 0 with the
		// preparing label; try-with-resources closes it afterwards.
		try (ServerSocket silent = new ServerSocket(0)) {
			setServer("http://127.0.0.1:" + silent.getLocalPort());
			view(a, "ad_bottom").performClick();
			await(() -> ad.getDownloadState() == 0);
			assertEquals("准备下载>>", text(a, "ad_app_down"));
			// A second tap during the download cancels it: the label returns to the start text,
			// the state reaches -1 and no install is started.
			view(a, "ad_bottom").performClick();
			assertEquals("开始下载>>", text(a, "ad_app_down"));
			await(() -> ad.getDownloadState() == -1);
			assertNull(shadowOf(app).getNextStartedActivity());
		}
	}

	@Test
	public void failedDownloadShowsNetworkDialog() throws Exception {
		EntranceDaActivity a = open("101", null);
		// With a server that refuses connections, the download fails and shows a network-error
		// dialog; after its positive button the label reads download failed.
		setServer(closedServer());
		view(a, "ad_bottom").performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("网络异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下载失败", text(a, "ad_app_down"));
	}
}
