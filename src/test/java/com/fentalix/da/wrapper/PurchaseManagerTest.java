/*
 * Checks that PurchaseManager pays for a StatsSession out of the platform's points and marks it
 * purchased. A purchase fails with no points awarded. It succeeds once awarded points are
 * refreshed into the platform. A session already bought is not charged again. A second purchase is
 * refused while the first spend is still pending. Each main-looper idle lets queued point updates
 * land before the next check.
 */
package com.fentalix.da.wrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentalix.AppConnect;
import com.fentalix.TestBase;

import org.junit.Test;

public class PurchaseManagerTest extends TestBase {

	@Test
	public void paidResourceNeedsPoints() {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		PurchaseManager manager = PurchaseManager.getInstance(app);
		AdPlatform platform = DaEngine.getInstance(app).getPlatform();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isAvailable());
		StatsSession session = new StatsSession("r7", 10);
		assertFalse(manager.purchase(session));
		assertFalse(manager.isPurchased(session));

		AppConnect.awardPoints(12);
		platform.refreshPoints(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.purchase(session));
		shadowOf(Looper.getMainLooper()).idle();
		// 12 points awarded minus the session's price of 10 leaves 2.
		assertEquals(2, platform.getPoints());
		assertTrue(manager.isPurchased(session));
		// Buying an owned session again returns true and spends nothing, so the balance stays 2.
		assertTrue(manager.purchase(session));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, platform.getPoints());

		// The balance becomes 2 + 18 = 20, enough for one 15-point session but not two.
		AppConnect.awardPoints(18);
		platform.refreshPoints(app);
		shadowOf(Looper.getMainLooper()).idle();
		StatsSession first = new StatsSession("r8", 15), second = new StatsSession("r9", 15);
		assertTrue(manager.purchase(first));
		assertFalse(manager.purchase(second)); // before the SDK reports back
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(manager.isPurchased(second));
		// 20 minus 15 for the first session leaves 5; the refused second purchase spent nothing.
		assertEquals(5, platform.getPoints());
	}
}
