/*
 * Drives DownloadManager against the files the stub server serves and records each task's
 * callbacks in a Recorder. A Recorder builds one task, queues it and waits up to 10 s on a latch
 * that onDownloadOver releases, so every assertion reads fields set when the task ended. The
 * status codes checked are 0 for success, 12 for a path the server lacks, 13 for no network and 14
 * for a cancel. The last test goes through RemoteDownloadHandle's broadcast and checks that the
 * saved file is offered to the installer.
 */
package com.fentalix.controler.tools.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fentalix.TestBase;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DownloadManagerTest extends TestBase {
	/**
	 * The file the server returns for /net/app.apk, read directly so bytes can be compared.
	 */
	private static final File APK = new File("stubs/server-data/net/app.apk");

	class Recorder implements DownloadListener {
		/**
		 * Counted down once, in onDownloadOver; run() waits on it.
		 */
		final CountDownLatch over = new CountDownLatch(1);
		final ArrayList<Integer> percents = new ArrayList<Integer>();
		boolean started, notified;
		int status = -1;
		byte[] body;
		boolean cancelOnStart;

		public void onDownloadStart(DownloadTask task) {
			started = true;
			if (cancelOnStart) {
				// Cancelling from inside the start callback must end the task with status 14 and
				// leave no file.
				DownloadManager.getInstance().cancel(task);
			}
		}

		public void onDownloadRefresh(DownloadTask task, int percent) {
			percents.add(percent);
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// Set once any progress callback finds a notification posted, since each task asks for
			// one.
			notified |= !shadowOf(nm).getAllNotifications().isEmpty();
		}

		public void onDownloadOver(int status, DownloadTask task, InputStream stream) {
			try {
				this.status = status;
				// A null stream gives a null body; readStream reads the passed stream to its end
				// and closes it.
				body = stream == null ? null : NetworkUtil.readStream(stream);
			} catch (Exception e) {
				// If this throws, the latch is never counted down and run() fails on its wait.
				throw new RuntimeException(e);
			}
			over.countDown();
		}

		Recorder run(String path, String savePath) throws Exception {
			DownloadTask task = new DownloadTask();
			task.url = server().getUrl() + path;
			// Without a save path the body is kept in memory and handed to onDownloadOver as a
			// stream.
			task.inMemory = savePath == null;
			task.savePath = savePath;
			task.showNotification = true;
			DownloadManager.getInstance(app).addTask(task, this);
			// Returns this so a test can chain run() and then read the recorded fields.
			assertTrue(over.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	@Test
	public void downloadsIntoMemoryAndToFileWithProgressAndNotification() throws Exception {
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		byte[] apk = Files.readAllBytes(APK.toPath());
		Recorder memory = new Recorder().run("/net/app.apk", null);
		assertTrue(memory.started);
		assertEquals(0, memory.status);
		assertArrayEquals(apk, memory.body);
		// The last progress report must be 100.
		assertEquals(100, (int) memory.percents.get(memory.percents.size() - 1));
		assertTrue(memory.notified);

		// dl/sub does not exist yet, so the save has to create its parent folders.
		File saved = new File(app.getFilesDir(), "dl/sub/app.apk");
		Recorder file = new Recorder().run("/net/app.apk", saved.getPath());
		assertEquals(0, file.status);
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void failuresAndCancelEndWithTheirStatusAndLeaveNoFile() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		File saved = new File(app.getFilesDir(), "dl/missing.apk");
		// A path the server does not have ends with status 12 and no partial file.
		assertEquals(12, new Recorder().run("/net/missing.apk", saved.getPath()).status);
		assertFalse(saved.exists());

		Recorder cancelled = new Recorder();
		cancelled.cancelOnStart = true;
		assertEquals(14, cancelled.run("/net/app.apk", saved.getPath()).status);
		assertFalse(saved.exists());

		setNetwork(-1);
		// With no network the status is 13, even for a file the server has.
		assertEquals(13, new Recorder().run("/net/app.apk", null).status);
	}

	@Test
	public void broadcastUrlIsDownloadedAndOfferedForInstall() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		// The handle is built only to listen for the broadcast sent below; the object itself is
		// not kept.
		new RemoteDownloadHandle(app);
		app.sendBroadcast(new Intent(RemoteDownloadHandle.ACTION_REMOTE_DOWNLOAD)
				.putExtra("download_url", server().getUrl() + "/net/app.apk"));
		final Intent[] install = new Intent[1];
		// Polls until an activity has been started, keeping its intent in install[0].
		idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The intent's file path points at the downloaded copy, which must match the served file
		// byte for byte.
		assertArrayEquals(Files.readAllBytes(APK.toPath()),
				Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}
}
