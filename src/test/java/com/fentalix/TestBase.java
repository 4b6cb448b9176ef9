package com.fentalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fentalix.controler.tools.settings.SettingsStore;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/**
 * Base of the Robolectric tests: one stub server for the run, the app's server setting pointed at
 * it, and the app's singletons dropped so each test starts from a new application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
	private static StubServer server;

	/* classes whose static instance of their own type is dropped before each test */
	private static final String[] SINGLETONS = {
			"com.fentalix.controler.tools.datacollect.DataCollector",
			"com.fentalix.entrance.tools.push.TimePushManager",
			"com.fentalix.AppConnect",
			"com.fentalix.controler.tools.download.DownloadManager",
			"com.fentalix.controler.tools.extend.SaveTime",
			"com.fentalix.controler.tools.entry.EntryManager",
			"com.fentalix.controler.tools.entry.ads.MyEntryAd",
			"com.fentalix.screensaver.tools.music.MusicPlaybackManager",
			"com.fentalix.screensaver.controler.content.VoiceController",
			"com.fentalix.view.tools.image.ImageLoader",
			"com.fentalix.screensaver.controler.tools.ImageCacheManager",
			"com.fentalix.screensaver.controler.tools.HomeLaunchManager",
			"com.fentalix.da.wrapper.DaEngine",
			"com.fentalix.da.wrapper.PurchaseManager",
			"com.fentalix.screensaver.controler.content.UpdateManager",
			"com.fentalix.screensaver.controler.content.ContentManager",
			"com.fentalix.controler.tools.spread.SpreadManager",
	};

	protected Application app;

	@Before
	public final void setUpBase() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (String name : SINGLETONS) {
			Class<?> type = Class.forName(name);
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		Field placeholder = Class.forName("com.fentalix.controler.tools.datacollect.Placeholders")
				.getDeclaredField("placeholder");
		placeholder.setAccessible(true);
		placeholder.set(null, "%s");
		Field points = Class.forName("com.fentalix.AppConnect").getDeclaredField("points");
		points.setAccessible(true);
		points.set(null, 0);
		SettingsStore.getInstance(app).putString(SettingsStore.KEY_SERVER, server().getUrl());
	}

	/* the app goes offline, so threads it started (the periodic uploader) stay quiet in later tests */
	@After
	public final void tearDownBase() {
		setNetwork(-1);
	}

	protected static synchronized StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(0, new File("stubs/server-data"));
		}
		return server;
	}

	/* type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE; -1 for no network */
	protected void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/* runs what other threads posted to the main thread, until nothing is left or time is up */
	protected void idleUntil(java.util.concurrent.Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}
}
