/*
 * Tests the screen that lets this app take over the Home key while remembering the real desktop
 * under "false_desktop" in `HomeLaunchManager`. `home` and `launcher` register fake launcher
 * activities with the shadow package manager. They are public so the desktop chooser dialog test
 * can reuse them. Setting up the activity records the default desktop, or the first one found when
 * none is default, and enables either the set button or the clear button. It also checks the
 * two-step flow and the rule that a screen opened "fromscreen" closes on pause unless the user
 * touched it.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.fentalix.TestBase;
import com.fentalix.screensaver.controler.tools.HomeLaunchManager;
import com.fentalix.screensaver.view.saver.core.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

public class SettingsHomeActivityTest extends TestBase {

	/**
	 * The MAIN plus HOME plus DEFAULT filter that launcher activities are registered with and that
	 * preferred-activity entries are added for.
	 */
	public static IntentFilter home() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		return filter;
	}

	/* the system asks which desktop while none is the default */
	public static ComponentName launcher(android.content.Context app, String pkg) throws Exception {
		// Each fake launcher is an activity named "<package>.Home", e.g. "com.a.launcher.Home".
		ComponentName c = new ComponentName(pkg, pkg + ".Home");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(c);
		pm.addIntentFilterForActivity(c, home());
		pm.setShouldShowActivityChooser(true);
		return c;
	}

	/**
	 * The desktop package the screen saved as the real one.
	 */
	private String saved() {
		return HomeLaunchManager.getInstance(app).getString("false_desktop");
	}

	@Test
	public void remembersTheRealDesktopAndButtonsFollowTheDefault() throws Exception {
		launcher(app, "com.a.launcher");
		ComponentName b = launcher(app, "com.b.launcher");
		SettingsHomeActivity a = Robolectric.setupActivity(SettingsHomeActivity.class);
		assertEquals("com.a.launcher", saved()); // none default: the first one
		assertFalse(a.cleanLauncherButton.isEnabled());
		assertTrue(a.setLauncherButton.isEnabled());

		// Makes launcher b the preferred home, so reopening the screen records b and offers only
		// clearing.
		app.getPackageManager().addPreferredActivity(home(), IntentFilter.MATCH_CATEGORY_EMPTY, null, b);
		a = Robolectric.setupActivity(SettingsHomeActivity.class);
		assertEquals("com.b.launcher", saved());
		assertTrue(a.cleanLauncherButton.isEnabled());
		assertFalse(a.setLauncherButton.isEnabled());
	}

	@Test
	public void clearAndSet() throws Exception {
		launcher(app, "com.a.launcher");
		launcher(app, "com.b.launcher");
		SettingsHomeActivity a = Robolectric.setupActivity(SettingsHomeActivity.class);
		assertTrue(a.setLauncherButton.isEnabled()); // first step: make this app the desktop
		a.setLauncherButton.performClick();
		ComponentName self = new ComponentName(app, LaunchActivity.class);
		// Setting enables `LaunchActivity` and then starts a HOME intent, so the user picks this
		// app as the desktop.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(self));
		assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		app.getPackageManager().addPreferredActivity(home(), IntentFilter.MATCH_CATEGORY_EMPTY, null, self);
		a = Robolectric.setupActivity(SettingsHomeActivity.class);
		assertEquals("com.a.launcher", saved()); // this app is never the real desktop
		assertFalse(a.setLauncherButton.isEnabled());
		assertTrue(a.cleanLauncherButton.isEnabled()); // second step: give the Home key back
		// Clearing hands the Home key back, so the enabled buttons swap again.
		a.cleanLauncherButton.performClick();
		assertTrue(a.setLauncherButton.isEnabled());
		assertFalse(a.cleanLauncherButton.isEnabled());
	}

	@Test
	public void fromScreenClosesWhenLeftUntouched() throws Exception {
		launcher(app, "com.a.launcher");
		Intent intent = new Intent(app, SettingsHomeActivity.class).putExtra("fromscreen", true);
		ActivityController<SettingsHomeActivity> c = Robolectric.buildActivity(SettingsHomeActivity.class, intent);
		// Opened from the lock screen and paused with no interaction, the screen finishes itself.
		c.setup().pause();
		assertTrue(c.get().isFinishing());
		c = Robolectric.buildActivity(SettingsHomeActivity.class, intent).setup();
		// Clicking a button before pausing counts as interaction, so the screen stays open.
		c.get().setLauncherButton.performClick();
		c.pause();
		assertFalse(c.get().isFinishing());
		c = Robolectric.buildActivity(SettingsHomeActivity.class, intent).setup();
		// A single ACTION_DOWN at (1, 1) on the scroll view is enough for the screen to count as
		// touched.
		c.get().scrollView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		c.pause();
		assertFalse(c.get().isFinishing());
	}
}
