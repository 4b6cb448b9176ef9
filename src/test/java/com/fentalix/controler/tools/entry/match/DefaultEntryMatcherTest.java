/*
 * Loads entry list 24 from the server and opens its first four entries to check how each entry's
 * named matcher is chosen, then calls DefaultEntryMatcher directly. Opens are reported as rkdj
 * lines carrying the entry id in the events file that events() reads; a file that does not exist
 * yet reads as the text "null".
 */
package com.fentalix.controler.tools.entry.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.entry.EntryManager;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

public class DefaultEntryMatcherTest extends TestBase {

	private String events() {
		return String.valueOf(NetworkUtil.readFile(app.getFilesDir() + "/DataCollect/uue.data"));
	}

	@Test
	public void opensThroughMatcherNamedByEntry() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		final EntryManager manager = EntryManager.getInstance(app);
		manager.requestEntries("24");
		idleUntil(() -> manager.getEntries("24", -1) != null, 5000);
		List<Entry> entries = manager.getEntries("24", -1);
		ShadowApplication shadow = shadowOf(app);

		// no match: DefaultEntryMatcher starts the entry's own intent and reports "rkdj"
		manager.openEntry(app, entries.get(0));
		assertEquals("market://details?id=com.example.notes", shadow.getNextStartedActivity().getDataString());
		// "EntryMatcherSearchApk": that matcher searches the market for the entry's text
		manager.openEntry(app, entries.get(1));
		assertEquals("market://search?q=计算器", shadow.getNextStartedActivity().getDataString());
		// "EntryMatcherPop" names no class: DefaultEntryMatcher
		manager.openEntry(app, entries.get(2));
		assertEquals("market://details?id=com.example.gallery", shadow.getNextStartedActivity().getDataString());
		// a closed entry opens nothing
		manager.openEntry(app, entries.get(3));
		assertNull(shadow.getNextStartedActivity());

		// A direct call must add NEW_TASK itself, as the Application context is not an Activity.
		new DefaultEntryMatcher(app).goToActivity(app, entries.get(0));
		Intent started = shadow.getNextStartedActivity();
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// 2401 and 2403 are expected from the two entries that went through DefaultEntryMatcher;
		// the report is given up to 3 s to be written.
		idleUntil(() -> events().contains(",rkdj,2401,") && events().contains(",rkdj,2403,"), 3000);
		assertTrue(events().contains(",rkdj,2403,"));
	}
}
