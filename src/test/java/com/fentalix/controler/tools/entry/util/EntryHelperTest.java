/*
 * Checks that total memory reads as positive and that createEntry given a WeatherItem yields a
 * WeatherEntry that copies its id, text and status and holds the same intent object.
 */
package com.fentalix.controler.tools.entry.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.weather.model.WeatherItem;

import org.json.JSONObject;
import org.junit.Test;

public class EntryHelperTest extends TestBase {

	@Test
	public void memoryAndWeatherEntry() throws Exception {
		assertTrue(EntryHelper.getTotalMemory() > 0);
		// An empty base URL is enough for an intent that holds only an action.
		ParseableIntent intent = new ParseableIntent(new JSONObject("{\"action\":\"android.intent.action.VIEW\"}"), "");
		Entry entry = EntryHelper.createEntry(0, new WeatherItem("w1", "晴 25°", Entry.STATUS_OPEN, intent));
		assertTrue(entry instanceof WeatherEntry);
		assertEquals("w1", entry.getId());
		assertEquals("晴 25°", entry.getText());
		assertEquals(Entry.STATUS_OPEN, entry.getStatus());
		// assertSame, not assertEquals: the entry must hold the very intent passed in, not a copy.
		assertSame(intent, entry.getIntent());
	}
}
