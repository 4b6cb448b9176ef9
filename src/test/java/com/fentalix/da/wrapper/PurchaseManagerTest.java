package com.fentalix.da.wrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentalix.AppConnect;
import com.fentalix.TestBase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PurchaseManagerTest extends TestBase {

	@Test
	public void paidResourceNeedsPoints() {
		ReflectionHelpers.setStaticField(AppConnect.class, "points", 0);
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
		assertEquals(2, platform.getPoints());
		assertTrue(manager.isPurchased(session));
		assertTrue(manager.purchase(session));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, platform.getPoints());
	}
}
