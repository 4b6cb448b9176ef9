/*
 * Tests MainActivity. Launch starts ScreenSaverService, and each menu button starts its screen. An
 * update offered by the stub server can be declined, or accepted to store its URL, download the
 * APK and start an install. Another installed edition is offered for uninstall. A confirmed exit
 * finishes the activity, resets the ad platform and uploads events. launch() runs setup, so the
 * activity is fully created and resumed.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.GettingStatus;
import com.fentalix.screensaver.controler.content.UpdateManager;
import com.fentalix.screensaver.view.saver.core.ScreenSaverService;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.AppRecommend;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.NetEndpoints;

public class MainActivityTest extends TestBase {

	private MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void click(MainActivity activity, String id) {
		activity.findViewById(ResourceHelper.getViewId(activity, id)).performClick();
	}

	@Test
	public void launchStartsTheServiceAndLeadsToEachScreen() {
		setNetwork(-1);
		MainActivity activity = launch();
		assertEquals(ScreenSaverService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// Pairs each view id with the activity class its click must start, in order.
		String[][] ways = { { "main_search", SearchResourceActivity.class.getName() },
				{ "main_classes", LSClassActivity.class.getName() }, { "main_settings", SettingsActivity.class.getName() },
				{ "main_recommend", AppRecommend.class.getName() }, { "main_init", SettingsInitActivity.class.getName() } };
		for (String[] way : ways) {
			click(activity, way[0]);
			assertEquals(way[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		// Offline, no update dialog is created.
		assertNull(activity.confirmDialog);
	}

	@Test
	public void acceptedUpdateIsStoredDownloadedAndOfferedForInstall() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		final MainActivity activity = launch();
		idleUntil(() -> activity.confirmDialog != null, 5000);
		// Declining closes the dialog and stores an empty update string.
		activity.confirmDialog.findViewById(ResourceHelper.getViewId(activity, "confirm_negative")).performClick();
		assertFalse(activity.confirmDialog.isShowing());
		assertEquals("", UpdateManager.getInstance(app).getString());

		// A second launch offers the update again, since nothing was accepted.
		final MainActivity second = launch();
		idleUntil(() -> second.confirmDialog != null, 5000);
		second.confirmDialog.findViewById(ResourceHelper.getViewId(second, "confirm_positive")).performClick();
		// Accepting stores the APK's URL; the download then ends in an install intent whose file
		// exists.
		assertEquals(server().getUrl() + "/update/lockscreen-1.1.apk", UpdateManager.getInstance(app).getString());
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).isFile());
	}

	@Test
	public void pendingEditionIsUninstalledWhenConfirmed() {
		setNetwork(-1);
		PackageInfo other = new PackageInfo();
		other.packageName = "com.fentalix.screensaver.publish";
		// With this other package installed, launch shows a MainPromptDialog; the loop keeps the
		// last one among the shown dialogs.
		shadowOf(app.getPackageManager()).installPackage(other);
		MainActivity activity = launch();
		MainPromptDialog prompt = null;
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (dialog instanceof MainPromptDialog) {
				prompt = (MainPromptDialog) dialog;
			}
		}
		prompt.findViewById(ResourceHelper.getViewId(activity, "confirm_positive")).performClick();
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.fentalix.screensaver.publish", delete.getDataString());
	}

	@Test
	public void confirmedExitFinishesClosesThePlatformAndUploadsEvents() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		MainActivity activity = launch();
		// Setting Placeholders' static field to 7 makes each event line start with 7, which the
		// upload check at the end looks for.
		ReflectionHelpers.setStaticField(Class.forName("com.fentalix.controler.tools.datacollect.Placeholders"), "placeholder", "7");
		DataCollector.getInstance(app).reportEvent("exit");
		final File events = new File(app.getFilesDir(), "DataCollect/uue.data");
		// Reporting the exit event writes the events file.
		idleUntil(() -> events.exists(), 5000);
		shadowOf(Looper.getMainLooper()).idle();
		// On mobile data the ad platform has fetched its points by now.
		assertEquals(GettingStatus.HAVE_GOT, DaEngine.getInstance(app).getPlatform().getStatus());

		// Back asks for confirmation. Its positive button finishes the activity and returns the
		// platform to NEVER_GOT.
		activity.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(GettingStatus.NEVER_GOT, DaEngine.getInstance(app).getPlatform().getStatus());
		// The events file is deleted once uploaded, and one upload body must begin with the
		// 7,exit,, line.
		idleUntil(() -> !events.exists(), 5000);
		boolean uploaded = false;
		for (String[] upload : NetEndpoints.uploads().toArray(new String[0][])) {
			uploaded |= upload[2].startsWith("7,exit,,");
		}
		assertTrue(uploaded);
		assertTrue(NetworkUtil.readFile(events.getPath()) == null);
	}
}
