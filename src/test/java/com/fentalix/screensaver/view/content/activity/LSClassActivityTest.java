/*
 * Tests the lock-screen class browser and search screens against the stub server. It covers
 * paging, reload after a restart, switching class through a popup menu, and opening
 * SPDetailActivity with the tapped resource. detailId() checks that the detail screen was started
 * and reads the serialized CommonResource it was given. icons() builds each adapter row and counts
 * icons 24 px wide.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.TestBase;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.ResourceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LSClassActivityTest extends TestBase {
	private View view(android.app.Activity a, String id) {
		return a.findViewById(ResourceHelper.getViewId(a, id));
	}

	private String detailId(android.app.Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SPDetailActivity.class.getName(), next.getComponent().getClassName());
		return ((CommonResource) next.getSerializableExtra("resource")).getResourceId();
	}

	/* items that show their downloaded 24px icon, not the default one; several share an icon file */
	private int icons(LSClassActivity a) {
		int shown = 0;
		for (int i = 0; i < a.resourceAdapter.getCount(); i++) {
			// getView with no recycled view and no parent builds a fresh row for each position.
			ImageView icon = (ImageView) a.resourceAdapter.getView(i, null, null).findViewById(ResourceHelper.getViewId(a, "ls_item_icon"));
			shown += ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 24 ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void pagesRefreshesSwitchesClassAndOpensDetail() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		ActivityController<LSClassActivity> c = Robolectric.buildActivity(LSClassActivity.class).setup();
		LSClassActivity a = c.get();
		// The first page has 18 items, and all 18 must show downloaded icons.
		idleUntil(() -> a.itemCount == 18 && icons(a) == 18, 5000);
		assertEquals(18, icons(a));
		// Load more brings the count to 24, after which the button is hidden.
		a.loadButton.performClick();
		idleUntil(() -> a.itemCount == 24, 5000);
		assertEquals(View.GONE, a.loadButton.getVisibility());
		// A stop and restart reloads from the first page, back to 18 items.
		c.pause().stop().restart().start().resume();
		idleUntil(() -> a.itemCount == 18, 5000);

		view(a, "ls_class_type_button").performClick();
		ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
		android.view.animation.Animation opened = view(a, "ls_resource_type").getAnimation();
		// The third menu entry picks another class. The type view gets a new animation, then 8
		// items load under the title 卡通.
		menu.getChildAt(2).performClick();
		assertNotSame(opened, view(a, "ls_resource_type").getAnimation());
		idleUntil(() -> a.itemCount == 8, 5000);
		assertEquals("卡通", ((TextView) view(a, "ls_class_title")).getText().toString());
		// Tapping the first row opens the detail screen for resource 102.
		a.resourceAdapter.getView(0, null, null).performClick();
		assertEquals("102", detailId(a));
	}

	@Test
	public void searchListsMatchesOrSaysNone() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		SearchResourceActivity a = Robolectric.setupActivity(SearchResourceActivity.class);
		ListView list = (ListView) view(a, "search_resource_list");
		((EditText) view(a, "search_resource_input")).setText("猫");
		// A matching query fills the list. A query with no match shows the hint and leaves the
		// adapter empty.
		view(a, "search_resource_button").performClick();
		idleUntil(() -> list.getAdapter().getCount() > 0, 5000);
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("102", detailId(a));

		((EditText) view(a, "search_resource_input")).setText("没有这个");
		view(a, "search_resource_button").performClick();
		TextView hint = (TextView) view(a, "search_resource_hint");
		idleUntil(() -> hint.getVisibility() == View.VISIBLE, 5000);
		assertEquals("没有找到相关的锁屏", hint.getText().toString());
		assertEquals(0, list.getAdapter().getCount());
	}
}
