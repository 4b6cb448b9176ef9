/*
 * Tests DataCollector's event file and its uploads against the records that NetEndpoints keeps.
 * Lines in the file keep a literal %s in the id slot; the id set in Placeholders.placeholder by
 * the start report replaces it only in the uploaded text, and a successful upload deletes the
 * file. Three upload paths are driven in turn: a direct call, a connectivity broadcast and the
 * periodic uploader. The second test checks that offline nothing is posted and the id stays %s.
 */
package com.fentalix.controler.tools.datacollect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fentalix.TestBase;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubserver.NetEndpoints;

public class DataCollectorTest extends TestBase {
	private DataCollector collector;
	private File file;

	@Before
	public void setUp() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		collector = DataCollector.getInstance(app);
		// storage is reached from the same package to find the file the events are written to.
		file = collector.storage.getStorageFile(app);
	}

	private String stored() {
		String text = NetworkUtil.readFile(file.getPath());
		// A file that does not exist reads as empty text, so contains checks work before anything
		// is stored.
		return text == null ? "" : text;
	}

	/* the latest uploaded text holding the event (earlier tests' collectors upload too) */
	private String upload(String event) {
		// Each record's third element is the posted text; the commas around the event keep a name
		// from matching inside a longer one.
		String[][] uploads = NetEndpoints.uploads().toArray(new String[0][]);
		for (int i = uploads.length - 1; i >= 0; i--) {
			if (uploads[i][2].contains("," + event + ",")) {
				return uploads[i][2];
			}
		}
		return "";
	}

	@Test
	public void eventsGetAnIdAndAreUploadedByEachUploader() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		collector.reportEvent("锁屏显示");
		collector.reportEventWithValue("ts", "tuisong");
		// Waits for both the start report to have set a real id and the second event to reach the
		// file.
		idleUntil(() -> !"%s".equals(Placeholders.placeholder) && stored().contains("ts"), 5000);
		String id = Placeholders.placeholder;
		// The newest recorded event must be the start report carrying this package name.
		Map<String, String> start = NetEndpoints.events().get(NetEndpoints.events().size() - 1);
		assertEquals("start", start.get("event"));
		assertEquals(app.getPackageName(), start.get("pn"));
		// Stored lines keep the literal %s, leave the value field empty for reportEvent, and are
		// separated by CRLF.
		assertTrue(stored().startsWith("%s,锁屏显示,,"));
		assertTrue(stored().contains("\r\n%s,ts,tuisong,"));

		collector.uploadIfOnline();
		// A successful upload removes the file, so its absence marks the upload as done.
		idleUntil(() -> !file.exists(), 5000);
		assertFalse(file.exists());
		// In the uploaded text the %s has become the id.
		assertTrue(upload("锁屏显示").startsWith(id + ",锁屏显示,,"));
		assertTrue(upload("锁屏显示").contains("\r\n" + id + ",ts,tuisong,"));

		collector.reportEvent("receiver");
		idleUntil(() -> file.exists(), 5000);
		// A connectivity broadcast while online is the second path that uploads the file.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleUntil(() -> !file.exists(), 5000);
		assertTrue(upload("receiver").startsWith(id + ",receiver,,"));

		collector.reportEvent("periodic");
		// The periodic uploader is the third path and is given up to 15 s.
		idleUntil(() -> !file.exists() && !upload("periodic").isEmpty(), 15000);
		assertTrue(upload("periodic").startsWith(id + ",periodic,,"));
	}

	@Test
	public void uploadIsRefusedWhileTheIdIsUnknownAndOffline() throws Exception {
		// Offline with a fresh placeholder, neither upload call may post and the id must stay
		// unknown.
		setNetwork(-1);
		int uploads = NetEndpoints.uploads().size();
		collector.reportEvent("offline");
		collector.uploadIfOnline();
		collector.uploadStoredData();
		collector.reportEvent("after");
		idleUntil(() -> stored().contains("after"), 5000);
		assertEquals("%s", Placeholders.placeholder);
		assertTrue(stored().startsWith("%s,offline,,"));
		// The number of upload records is the same as before the calls.
		assertEquals(uploads, NetEndpoints.uploads().size());
	}
}
