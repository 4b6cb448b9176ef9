/*
 * Robolectric tests of DefaultView's music panel and DaWidgetActivity. Without a saved widget, the
 * panel shows the music entrance and five items. After list "1020" loads, it also shows an entry
 * image and a sixth item leading to DaWidgetActivity. DaWidgetActivity opens the entry when no
 * ttpod widget provider exists. Otherwise it asks for a widget, rejects one from another player
 * and saves the ttpod one, which both live and new panels then host.
 */
package com.fentalix.tool.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

public class DefaultViewTest extends TestBase {
	/**
	 * This is the market page that list 1020's entry is expected to open in both tests.
	 */
	private static final String MARKET = "market://details?id=com.sds.android.ttpod";

	/* an installed widget provider of the package, bound to id */
	private void provider(String pkg, int id) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		// Ids 7 and 8 below are bound to providers of two packages built this way, and only the
		// ttpod one is accepted.
		info.provider = new ComponentName(pkg, pkg + ".Widget4x1");
		info.providerInfo = new ActivityInfo();
		info.providerInfo.applicationInfo = new ApplicationInfo();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		widgets.addInstalledProvider(info);
		widgets.bindAppWidgetId(id, info.provider);
	}

	@Test
	public void musicItemsAndEntryImageThatOpensEntry() throws Exception {
		setNetwork(android.net.ConnectivityManager.TYPE_WIFI);
		DefaultView view = new DefaultView(app);
		assertTrue(view.container.getChildAt(0) == view.musicEntrance.getView());
		assertEquals(5, ((ViewGroup) view.findViewById(ResourceHelper.id(app, "layout_items"))).getChildCount());
		View image = view.container.findViewById(ResourceHelper.id(app, "music_entrance_image"));
		// the first load saves the entry's image; a later load shows it
		idleUntil(() -> view.entries != null && ((Entry) view.entries.get(0)).imageIsExist(app), 5000);
		EntryManager.getInstance(app).requestEntries("1020");
		idleUntil(() -> image.getVisibility() == View.VISIBLE, 5000);
		image.performClick();
		assertEquals(MARKET, shadowOf(app).getNextStartedActivity().getDataString());
		// list 1020 adds one jump item, which opens the widget chooser its entry names
		ViewGroup items = (ViewGroup) view.findViewById(ResourceHelper.id(app, "layout_items"));
		assertEquals(6, items.getChildCount());
		items.getChildAt(5).performClick();
		assertEquals(DaWidgetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void widgetActivityOpensEntryOrPicksSavesAndAnnounces() throws Exception {
		setNetwork(android.net.ConnectivityManager.TYPE_WIFI);
		EntryManager.getInstance(app).requestEntries("1020");
		idleUntil(() -> EntryManager.getInstance(app).getEntries("1020", 1) != null, 5000);
		// no ttpod widget: opens the entry and closes
		assertTrue(Robolectric.setupActivity(DaWidgetActivity.class).isFinishing());
		// With no ttpod provider, the activity is expected to finish at setup and open the entry's
		// market page.
		assertEquals(MARKET, shadowOf(app).getNextStartedActivity().getDataString());

		provider("com.sds.android.ttpod", 7);
		provider("com.other.player", 8);
		// Built before the pick, so the test can see a live panel swap its music view for the
		// widget once the choice is saved.
		DefaultView view = new DefaultView(app);
		DaWidgetActivity activity = Robolectric.setupActivity(DaWidgetActivity.class);
		activity.findViewById(ResourceHelper.id(activity, "ad_bottom")).performClick();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		// The result is fed in by hand with request code 1; id 8 belongs to the other player, so
		// the toast asks for a 4*1 player and the activity stays open.
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8));
		assertEquals("选择错误，请选择4*1规格播放器", ShadowToast.getTextOfLatestToast());
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
		assertTrue(activity.isFinishing());
		// The swap in the live panel is only seen after the main looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.container.getChildAt(0) instanceof AppWidgetHostView);
		// the saved widget is hosted by the next panel
		DefaultView next = new DefaultView(app);
		// With a widget saved, a new panel builds no music entrance.
		assertNull(next.musicEntrance);
		assertTrue(next.container.getChildAt(0) instanceof AppWidgetHostView);
		// list 1020 with its image loads again: the widget has no entry image to show
		EntryManager entries = EntryManager.getInstance(app);
		idleUntil(() -> ((Entry) entries.getEntries("1020", 1).get(0)).imageIsExist(app), 5000);
		// Reset so that the wait below ends only when the new request's entries arrive, not on the
		// list the panel already held.
		next.entries = null;
		entries.requestEntries("1020");
		idleUntil(() -> next.entries != null, 5000);
		assertTrue(next.container.getChildAt(0) instanceof AppWidgetHostView);
	}
}
