/*
 * Drives the resource detail screen end to end under Robolectric: `open` fetches the first page of
 * class "0" resources over a simulated Wi-Fi link and starts the activity with the resource whose
 * id matches. Each test then reads and clicks views that are looked up by resource name through
 * `ResourceHelper`. Asynchronous work such as downloads, applying a skin or starting the preview
 * is awaited with `idleUntil` and a timeout. The tests cover a free resource being applied, a paid
 * resource being refused for lack of points, and the preview screen.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.spread.SpreadManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.tool.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SPDetailActivityTest extends TestBase {
	/**
	 * Returns a fully set-up activity for the listed resource with this id; the resource object
	 * travels to it as the "resource" extra.
	 */
	private SPDetailActivity open(String id) throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		List<CommonResource> list = new ArrayList<CommonResource>();
		// The request fills `list` asynchronously and the callback does nothing, so the following
		// wait on a non-empty list is the only sign that the page arrived.
		ContentManager.getInstance(app).requestClassResources("0", 1, list, new ResourceCallback() {});
		idleUntil(() -> !list.isEmpty(), 5000);
		for (CommonResource r : list) {
			if (r.getResourceId().equals(id)) {
				Intent intent = new Intent(app, SPDetailActivity.class).putExtra("resource", r);
				return Robolectric.buildActivity(SPDetailActivity.class, intent).setup().get();
			}
		}
		// Reached when the fetched page holds no resource with this id; the id becomes the failure
		// message so the missing fixture is named.
		throw new AssertionError(id);
	}

	private View view(SPDetailActivity a, String id) {
		return a.findViewById(ResourceHelper.getViewId(a, id));
	}

	private String text(SPDetailActivity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	@Test
	public void freeResourceAppliesSkinAndShowsSpread() throws Exception {
		SPDetailActivity a = open("101");
		assertEquals("1.5M", text(a, "spdetail_main_middle_text_size"));
		assertEquals("2万", text(a, "spdetail_mian_middle_text_number"));
		// The points row is hidden for a resource that costs nothing, unlike the paid case, which
		// shows "30" points.
		assertEquals(View.GONE, view(a, "spdetail_middle_layout_point").getVisibility());
		// Toggling the shortcut-skin and wallpaper options before applying is what later makes the
		// skin image file and the system wallpaper bitmap appear.
		view(a, "spdetail_main_middle_image_shortcut_skin").performClick();
		view(a, "spdetail_main_middle_image_wallpaper").performClick();
		// Applying only ends in the spread dialog once the "software_detail" spread is enabled, so
		// the test waits for that first.
		idleUntil(() -> SpreadManager.getInstance(a).isEnabled("software_detail"), 5000);
		view(a, "spdetail_apply").performClick();
		// Applying runs in the background; the screen switcher setting turning on marks it as
		// finished.
		idleUntil(() -> SettingsStore.getInstance(app).getBoolean("screen_switcher"), 5000);
		assertTrue(new File(ResourcePaths.getSkinPath(app), ResourcePaths.SKIN_IMAGE).isFile());
		assertTrue(new File(ResourcePaths.getResourceDir(app), "screensaver_operation_bg_img.jpg").isFile());
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// The loading dialog exists because work was started, but it must be closed by the time
		// applying ends.
		assertFalse(a.loadingDialog.isShowing());
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId(a, "spread_title"));
		assertEquals("锁屏已应用，再看看这些", title.getText().toString());
	}

	@Test
	public void paidResourceStaysLockedWithoutPoints() throws Exception {
		SPDetailActivity a = open("102");
		assertEquals("800.2K", text(a, "spdetail_main_middle_text_size"));
		assertEquals("10000", text(a, "spdetail_mian_middle_text_number"));
		assertEquals("30", text(a, "spdetail_main_middle_text_point"));
		// a resource without a size still shows its own details
		a.refreshResource(CommonResource.fromJson(new org.json.JSONObject("{\"id\":\"9\",\"downloads\":7,\"time\":\"2014-05-01\"}")));
		assertEquals("", text(a, "spdetail_main_middle_text_size"));
		assertEquals("7", text(a, "spdetail_mian_middle_text_number"));
		assertEquals("2014-05-01", text(a, "spdetail_main_middle_text_time"));
		assertEquals(View.GONE, view(a, "spdetail_middle_layout_point").getVisibility());
		// Puts the original paid resource back so the apply click below is judged against its
		// 30-point price.
		a.refreshResource(a.getResource());
		view(a, "spdetail_apply").performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
		assertEquals("这个锁屏需要30积分，积分不够", ShadowToast.getTextOfLatestToast());
		// The refusal happens before any loading starts, so the dialog field is never assigned and
		// no skin file is written.
		assertNull(a.loadingDialog);
		assertFalse(new File(ResourcePaths.getSkinPath(app), ResourcePaths.SKIN_IMAGE).exists());
	}

	@Test
	public void previewShowsTheResourceAsTheLockScreenAndUnlockCloses() throws Exception {
		SPDetailActivity a = open("101");
		view(a, "spdetail_preview").performClick();
		// A one-element array lets the lambda store the started intent, because a lambda can only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
		ScreenPreviewActivity p = Robolectric.buildActivity(ScreenPreviewActivity.class, next[0]).setup().get();
		assertNotNull(p.getScreenSaverLayout().getBackground());
		// Unlocking with a null argument must close the preview instead of passing control on to
		// anything else.
		p.onPostUnlock(null);
		assertTrue(p.isFinishing());
	}
}
