/*
 * Checks that when list 1020's entries are removed, findEntries no longer returns them, while
 * fetchEntries reads them back from the copy saved after the request.
 */
package com.fentalix.controler.tools.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.ConnectivityManager;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.entry.match.Entry;

import org.junit.Test;

public class EntryManagerTest extends TestBase {

	@Test
	public void removedListIsReadBackFromItsSavedCopy() throws Exception {
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		final EntryManager manager = EntryManager.getInstance(app);
		manager.requestEntries("1020");
		// Waits up to 5 s for the server's reply to be loaded.
		idleUntil(() -> manager.getEntries("1020", -1) != null, 5000);
		manager.removeEntries("1020");
		assertNull(manager.findEntries("1020", -1));
		Entry entry = manager.fetchEntries("1020", 1).get(0);
		assertEquals("com.sds.android.ttpod", entry.getIntent().getStringExtra("widget_name"));
	}
}
