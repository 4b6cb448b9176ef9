/*
 * Covers the `ResourceInfo` helpers for free and total storage, which are read through
 * Robolectric's `StatFs` shadow. It also covers the rating dialog, whose buttons either open the
 * market page or close the dialog, and the `ManifestMeta` readers, with their fallbacks when the
 * metadata bundle is empty or null.
 */
package com.fentalix.screensaver.view.content.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.fentalix.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public class ResourceInfoTest extends TestBase {

	@Test
	public void storageFigures() {
		// The shadow reports blocks of 4096 bytes, so 250000 available blocks give 4096 × 250000 =
		// 1,024,000,000 bytes.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 300000, 250000, 250000);
		assertEquals(4096L * 250000, ResourceInfo.getAvailableInternalStorage());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
		assertEquals(4096L * 400, ResourceInfo.getExternalAvailableSize());
		assertEquals(4096L * 1000, ResourceInfo.getExternalTotalSize());
		// When external storage is not mounted, the available size is reported as 0 instead of
		// being read from `StatFs`.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(0, ResourceInfo.getExternalAvailableSize());
	}

	@Test
	public void evaluateDialogOpensMarketOrCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ResourceInfo.showEvaluateDialog(activity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("给个好评吧", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

		ResourceInfo.showEvaluateDialog(activity);
		AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button only dismisses the dialog.
		second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(second.isShowing());
	}

	@Test
	public void manifestMetaData() throws Exception {
		ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
		assertEquals("lockscreen", ManifestMeta.getTemplate(info));
		assertEquals("official", ManifestMeta.getMarket(info));
		info.metaData = new Bundle();
		// An empty bundle makes the market fall back to "0".
		assertEquals("0", ManifestMeta.getMarket(info));
		info.metaData = null;
		// With no metadata at all, the template is an empty string instead of null.
		assertTrue(ManifestMeta.getTemplate(info).isEmpty());
	}
}
