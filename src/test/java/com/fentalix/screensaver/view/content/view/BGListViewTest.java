/*
 * Tests the background list view that pages online backgrounds into rows of three cells. `online`
 * builds a list over a host activity on Wi-Fi and waits for the first page's adapter. Tapping
 * takes an `ACTION_DOWN` to set the x position, then an item click. The choice is kept in the
 * "bgs_choose_xml" preferences. Paging, retrying after a failure, offline fallback to local files,
 * deleting a pick and adding one from the gallery all go through `ContentManager`.
 */
package com.fentalix.screensaver.view.content.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentalix.TestBase;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.view.ConfirmDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BGListViewTest extends TestBase {
	private Activity host;

	/**
	 * Leaves the list's host in `host` so later tests can build more lists and read the activities
	 * it starts.
	 */
	private BGListView online() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		host = Robolectric.setupActivity(Activity.class);
		BGListView v = new BGListView(host, null);
		v.loadInitial();
		idleUntil(() -> v.adapter != null, 5000);
		return v;
	}

	/* cells of the list that show a downloaded 18px thumbnail */
	private int thumbs(BGListView v) {
		int shown = 0;
		for (int row = 0; row < v.adapter.getCount(); row++) {
			// Each adapter row is a group holding the left, middle and right cells.
			ViewGroup cells = (ViewGroup) v.adapter.getView(row, null, v.listView);
			for (String id : new String[] { "bg_item_left", "bg_item_middle", "bg_item_right" }) {
				Drawable d = ((ImageView) cells.findViewById(ResourceHelper.getId(app, id))).getDrawable();
				Bitmap thumb = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
				// A cell counts only once its image is a bitmap 18 px wide, which tells a
				// downloaded thumbnail apart from an empty or placeholder image.
				shown += thumb != null && thumb.getWidth() == 18 ? 1 : 0;
			}
		}
		return shown;
	}

	private String chosen() {
		return app.getSharedPreferences("bgs_choose_xml", 0).getString("bgs_choose_id", null);
	}

	private void tap(BGListView v, int x) {
		v.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
		v.onItemClick(null, null, 0, 0);
	}

	@Test
	public void pagesToTheEndAndRetriesAFailedPage() throws Exception {
		BGListView v = online();
		// The first page fills 7 rows, which is 21 cells, and 18 of them get thumbnails.
		assertEquals(7, v.adapter.getCount());
		idleUntil(() -> thumbs(v) == 18, 5000);
		assertEquals(18, thumbs(v));
		assertEquals(View.VISIBLE, v.footerView.getVisibility());
		setNetwork(-1);
		// Loading the next page while offline fails and shows the retry view; clicking it online
		// loads the page, bringing the online total to 20.
		v.loadNextPage();
		idleUntil(() -> v.failView.getVisibility() == View.VISIBLE, 5000);
		setNetwork(ConnectivityManager.TYPE_WIFI);
		v.failView.performClick();
		idleUntil(() -> !v.loading, 5000);
		assertEquals(20, ContentManager.getInstance(app).getOnlineResources().size());
		// Asking past the last page shows a toast and removes the footer.
		v.loadNextPage();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("没有更多背景了", ShadowToast.getTextOfLatestToast());
		assertEquals(0, v.listView.getFooterViewsCount());
	}

	@Test
	public void aNewListOverTheCachedFirstPageAsksForPageTwo() throws Exception {
		online();
		// A second list finds the first page already cached, so its next-page request fetches page
		// two and the total reaches 20 without duplicates.
		BGListView again = new BGListView(host, null);
		again.loadInitial();
		again.loadNextPage();
		idleUntil(() -> !again.loading, 5000);
		assertEquals(20, ContentManager.getInstance(app).getOnlineResources().size());
	}

	@Test
	public void tapChoosesOrClearsLongPressDeletesGalleryPicks() throws Exception {
		BGListView v = online();
		tap(v, 0);
		assertEquals("bg01.png", chosen());
		// Tapping the chosen cell again clears the choice; a third tap chooses it again.
		tap(v, 0);
		assertNull(chosen());
		tap(v, 0);
		v.adapter.getView(0, null, v.listView);
		File file = new File(ContentManager.getBackgroundDir(app), "bg01.png");
		// The chosen background is written to the background folder asynchronously.
		idleUntil(file::isFile, 5000);
		assertNotNull(ContentManager.getChosenBackground(app));

		setNetwork(-1);
		BGListView local = new BGListView(host, null);
		// Offline, only files already saved locally are listed, here the one chosen background.
		local.loadInitial();
		assertEquals(1, ContentManager.getInstance(app).getLocalResources().size());
		assertEquals(1, local.adapter.getCount());

		v.onItemLongClick(null, null, 0, 0);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveEvent();
		assertFalse(file.exists());
		assertNull(chosen());

		v.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		// Once laid out at 900 px, a tap at x 10 opens the gallery picker instead of choosing a
		// background.
		v.layout(0, 0, 900, 1600);
		tap(v, 10);
		Intent pick = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File out = new File(pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().substring(7));
		assertEquals(ContentManager.getBackgroundDir(app), out.getParentFile());
		assertTrue(out.createNewFile());
		// Refreshing finds the new file in the background folder and makes it the chosen
		// background.
		v.refreshList();
		assertEquals(out.getName(), chosen());
	}
}
