/*
 * Robolectric tests of AppRecommend, its grid of recommended entries, and AppSearchActivity. On
 * Wi-Fi, three entries load and their saved images are shown. A tap on an entry opens its market
 * link, and search passes its text as q. Offline, a WebDisconnectView appears; a server that
 * cannot be reached gives a WebSocketView, and a working server loads the grid.
 */
package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.tool.ResourceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppRecommendTest extends TestBase {

	private View view(View parent, String name) {
		return parent.findViewById(ResourceHelper.id(app, name));
	}

	private View view(Activity activity, String name) {
		return view(activity.getWindow().getDecorView(), name);
	}

	@Test
	public void showsEntriesWithImagesOpensThemAndSearches() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		final AppRecommend activity = Robolectric.buildActivity(AppRecommend.class).setup().get();
		idleUntil(() -> activity.adapter != null, 5000);
		assertEquals(3, activity.gridView.getAdapter().getCount());
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		// on Wi-Fi the images are saved, then the grid shows them
		final Entry last = (Entry) activity.recommendList.get(2);
		idleUntil(() -> last.imageIsExist(app), 5000);
		ImageView image = (ImageView) view(activity.adapter.getView(2, null, activity.gridView), "entrance_item_image");
		// getCreatedFromResId is -1 when the drawable was not made from a resource, so the item
		// shows the saved image rather than a drawable from the app's resources.
		assertEquals(-1, shadowOf(image.getDrawable()).getCreatedFromResId());

		activity.adapter.getView(0, null, activity.gridView).performClick();
		assertEquals("market://details?id=com.example.notes", shadowOf(activity).getNextStartedActivity().getDataString());

		view(activity, "ad_dialog_appsearch").performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		// Robolectric records the started intent without launching it, so the search screen is
		// built from that intent by hand.
		Activity searchActivity = Robolectric.buildActivity(AppSearchActivity.class, search).setup().get();
		((EditText) view(searchActivity, "app_search_input")).setText("天气");
		view(searchActivity, "app_search_button").performClick();
		assertEquals("天气", shadowOf(searchActivity).getNextStartedActivity().getData().getQueryParameter("q"));
	}

	@Test
	public void offlineThenUnreachableThenRefreshLoads() throws Exception {
		setNetwork(-1);
		final AppRecommend activity = Robolectric.buildActivity(AppRecommend.class).setup().get();
		idleUntil(() -> activity.contentLayout.getChildCount() > 0, 1000);
		assertTrue(activity.contentLayout.getChildAt(0) instanceof WebDisconnectView);

		setNetwork(ConnectivityManager.TYPE_WIFI);
		// The working address is kept, then KEY_SERVER points at port 1 of localhost, where no
		// server is expected, so the refresh fails and shows WebSocketView; the kept address is
		// restored for the last refresh.
		String url = server().getUrl();
		SettingsStore.getInstance(app).putString(SettingsStore.KEY_SERVER, "http://127.0.0.1:1");
		view(activity.contentLayout, "content_web_refresh").performClick();
		idleUntil(() -> activity.contentLayout.getChildAt(0) instanceof WebSocketView, 5000);
		assertTrue(activity.contentLayout.getChildAt(0) instanceof WebSocketView);

		SettingsStore.getInstance(app).putString(SettingsStore.KEY_SERVER, url);
		view(activity.contentLayout, "content_web_refresh").performClick();
		idleUntil(() -> activity.adapter != null, 15000);
		// A successful load empties the content layout, leaving the grid.
		assertEquals(0, activity.contentLayout.getChildCount());
		assertEquals(3, activity.adapter.getCount());
	}
}
