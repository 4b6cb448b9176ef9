/*
 * Exercises SubDaPlatform's point fetch, refresh and spend against the GettingStatus states, and
 * the whitelist flag PurchaseManager holds. It also covers banner and quit-ad views and release.
 * setUp zeroes AppConnect's static points field and builds a new platform, so each test starts
 * from an empty balance. idle() drains the main looper, where the platform's results arrive.
 */
package com.fentalix.da.wrapper.bobo;

import static com.fentalix.da.wrapper.GettingStatus.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.AppConnect;
import com.fentalix.TestBase;
import com.fentalix.da.wrapper.PlatformConfig;
import com.fentalix.da.wrapper.PurchaseManager;
import com.fentalix.da.wrapper.QuitAdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SubDaPlatformTest extends TestBase {
	private final PlatformConfig config = new PlatformConfig("app", "official");
	private SubDaPlatform platform;

	@Before
	public void setUp() {
		// AppConnect keeps points in a static field, which would otherwise carry over from earlier
		// tests.
		ReflectionHelpers.setStaticField(AppConnect.class, "points", 0);
		platform = new SubDaPlatform(app);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fetchRefreshAndSpendFollowTheStatusRules() {
		// With no network the fetch does not start and the status stays NEVER_GOT.
		setNetwork(-1);
		platform.fetchPoints(config);
		assertEquals(NEVER_GOT, platform.getStatus());
		setNetwork(ConnectivityManager.TYPE_WIFI);
		PurchaseManager.getInstance(app).setWhiteUser();
		// Online, the fetch enters GETTING at once and reaches HAVE_GOT only after the looper
		// runs.
		platform.fetchPoints(config);
		assertEquals(GETTING, platform.getStatus());
		idle();
		assertEquals(HAVE_GOT, platform.getStatus());
		// the SDK's config does not say "true": the finished fetch clears the flag
		assertFalse(PurchaseManager.getInstance(app).isWhiteUser());

		AppConnect.awardPoints(8);
		platform.fetchPoints(config); // not from HAVE_GOT
		platform.setStatus(GETTING);
		platform.refreshPoints(app); // ignored while GETTING
		idle();
		assertEquals(0, platform.getPoints());
		// A fetch from GET_FAILED is accepted and reads the 8 awarded points.
		platform.setStatus(GET_FAILED);
		platform.fetchPoints(config);
		idle();
		assertEquals(8, platform.getPoints());

		// 8 - 3 = 5 after the spend is reported back.
		platform.spendPoints(3);
		idle();
		assertEquals(5, platform.getPoints());
		// Spending 6 out of 5 fails: the status becomes GET_FAILED and the balance stays 5.
		platform.spendPoints(6);
		idle();
		assertEquals(GET_FAILED, platform.getStatus());
		assertEquals(5, platform.getPoints());
	}

	@Test
	public void failedFetchEndsTheFetch() {
		PurchaseManager.getInstance(app).setWhiteUser();
		// A failed update reported through the notifier has the same end effect as a finished
		// fetch: GET_FAILED and the whitelist flag cleared.
		new PlatformPointsNotifier(platform).getUpdatePointsFailed("no network");
		assertEquals(GET_FAILED, platform.getStatus());
		assertFalse(PurchaseManager.getInstance(app).isWhiteUser());
	}

	@Test
	public void adsAndRelease() {
		LinearLayout layout = new LinearLayout(app);
		layout.addView(new TextView(app));
		platform.showBanner(app, layout);
		// Showing the banner twice leaves one child: the banner replaces what the layout held and
		// is not added twice.
		platform.showBanner(app, layout);
		assertEquals(1, layout.getChildCount());
		assertTrue(((TextView) layout.getChildAt(0)).getText().toString().contains("banner"));

		// No quit ad exists before a successful fetch.
		assertNull(platform.getQuitAdView(app));
		setNetwork(ConnectivityManager.TYPE_WIFI);
		platform.fetchPoints(config);
		idle();
		QuitAdView quit = platform.getQuitAdView(app);
		assertNotNull(quit.getView());
		// The quit view comes back with no parent, so a caller can add it to its own layout.
		assertNull(quit.getView().getParent());

		// release returns the status to NEVER_GOT and drops the quit ad.
		platform.release();
		assertEquals(NEVER_GOT, platform.getStatus());
		assertNull(platform.getQuitAdView(app));
	}
}
