/*
 * Opens entries whose intent JSON names a matcher through EntryManager.openEntry and checks which
 * activity starts next, using the server's ad data and shadowed package installs. The matchers
 * covered are MyAds, AdSugar, NotifyDownload and SearchApk. Each test sets the network first,
 * because several matchers branch on it. A shown ad is recognized by the started component being
 * EntranceDaActivity.
 */
package com.fentalix.controler.tools.entry.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.entrance.view.EntranceDaActivity;
import com.fentalix.view.tools.view.ConfirmDialog;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdMatchersTest extends TestBase {
	private static final int WIFI = android.net.ConnectivityManager.TYPE_WIFI;

	/**
	 * Builds an open entry with id 5, whose text the market search uses; NEW_TASK goes into the
	 * intent JSON so it can start from the Application, and the server URL is the
	 * ParseableIntent's second argument, used with relative paths such as /ads/apk/102.apk below.
	 */
	private Entry entry(String intent) throws Exception {
		Entry entry = new Entry();
		entry.setId("5");
		entry.setText("消消乐");
		entry.setStatus(Entry.STATUS_OPEN);
		JSONObject json = new JSONObject(intent).put("flags", Intent.FLAG_ACTIVITY_NEW_TASK);
		entry.setIntent(new ParseableIntent(json, server().getUrl()));
		return entry;
	}

	/* 打开入口，返回随后启动的界面 */
	private Intent opened(String intent) throws Exception {
		EntryManager.getInstance(app).openEntry(app, entry(intent));
		// peek does not consume, so the get that follows still returns that same intent.
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
		return shadowOf(app).getNextStartedActivity();
	}

	private boolean isAd(Intent intent) {
		return intent.getComponent().getClassName().equals(EntranceDaActivity.class.getName());
	}

	/**
	 * Registers <pkg>.Main as a launcher activity with the shadow PackageManager, so the package
	 * looks installed and launchable.
	 */
	private void install(String pkg) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	@Test
	public void myAdsShowsTheAdAndReports() throws Exception {
		setNetwork(WIFI);
		assertTrue(isAd(opened("{match:EntryMatcherMyAds, extras:{ad_id:'102', show_type:''}}")));
		MyEntryAd.getInstance(app).loadAd();
		// The ad data comes from the server; the title checked is that of ad 102, which the open
		// above switched to.
		idleUntil(() -> MyEntryAd.getInstance(app).getAdInfo() != null, 5000);
		assertEquals("天气早知道", MyEntryAd.getInstance(app).getAdInfo().getTitle());
		String events = new File(app.getFilesDir(), "DataCollect/uue.data").getPath();
		// Opening the ad must also log event ggtj with value 102_ggxq; String.valueOf turns a file
		// that does not exist yet into the text "null", so the check can run early.
		idleUntil(() -> String.valueOf(NetworkUtil.readFile(events)).contains("ggtj,102_ggxq"), 5000);
		assertTrue(NetworkUtil.readFile(events).contains("ggtj,102_ggxq"));
	}

	@Test
	public void adSugarLaunchesRemovesApkOrShowsAd() throws Exception {
		setNetwork(WIFI);
		String sugar = "{match:EntryMatcherAdSugar, extras:{ad_id:'101'}}";
		// While ad 101 is neither installed nor downloaded, AdSugar shows the ad.
		assertTrue(isAd(opened(sugar)));
		MyEntryAd.getInstance(app).loadAd();
		idleUntil(() -> MyEntryAd.getInstance(app).getAdInfo() != null, 5000);
		File apk = new File(app.getExternalFilesDir("ads"), "101.apk");
		// Once an apk file for ad 101 exists, opening the entry deletes it and starts nothing.
		NetworkUtil.writeFile(apk.getPath(), "apk", false);
		EntryManager.getInstance(app).openEntry(app, entry(sugar));
		assertFalse(apk.exists());
		assertNull(shadowOf(app).getNextStartedActivity());
		// When the ad's package is installed, AdSugar launches its main activity instead.
		install("com.example.adgame");
		assertEquals("com.example.adgame.Main", opened(sugar).getComponent().getClassName());
	}

	@Test
	public void notifyDownloadInstallsOnlineElseShowsAd() throws Exception {
		String notify = "{match:EntryMatcherNotifyDownload, extras:{ad_id:'101', download_url:'"
				+ server().getUrl() + "/ads/apk/101.apk'}}";
		// Offline, NotifyDownload shows the ad; online it downloads the apk and starts the
		// installer.
		setNetwork(-1);
		assertTrue(isAd(opened(notify)));
		setNetwork(WIFI);
		assertEquals("application/vnd.android.package-archive", opened(notify).getType());
	}

	@Test
	public void searchApkSearchesMarketOrOffersItsDownload() throws Exception {
		setNetwork(WIFI);
		// Without a package, SearchApk searches the market for the entry's text.
		assertEquals("market://search?q=消消乐", opened("{match:EntryMatcherSearchApk}").getDataString());
		install("com.example.market");
		// With an installed package named, the started intent targets that package.
		assertEquals("com.example.market", opened("{match:EntryMatcherSearchApk, package:'com.example.market'}").getPackage());

		// A real Activity is the context here, because the package that is not installed leads to
		// a ConfirmDialog.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String missing = "{match:EntryMatcherSearchApk, package:'x.none', data:'/ads/apk/102.apk', extras:{market:'m'}}";
		EntryManager.getInstance(app).openEntry(activity, entry(missing));
		((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveEvent();
		// Confirming with extras.market downloads the data path and offers a file named from entry
		// id 5 plus _mkt, i.e. 5_mkt.apk.
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
		assertTrue(shadowOf(app).getNextStartedActivity().getData().getPath().endsWith("5_mkt.apk"));
		// Renaming the extra to ad_id makes confirmation start the ad from the activity instead.
		EntryManager.getInstance(app).openEntry(activity, entry(missing.replace("market", "ad_id")));
		((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveEvent();
		assertTrue(isAd(shadowOf(activity).getNextStartedActivity()));
	}
}
