/*
 * Robolectric tests of when the lock screen comes up. A screen-off broadcast to ScreenSaverService
 * must start ScreenSaverActivity only once "screen_switcher" is true. LaunchActivity, acting as
 * home, must send the user back to a live lock screen and finish. After onPostUnlock it must open
 * the launcher package saved under "false_desktop".
 */
package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.tools.HomeLaunchManager;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreenSaverServiceTest extends TestBase {
	@Test
	public void screenOffShowsTheLockScreenOnlyWhenSwitchedOn() {
		Robolectric.buildService(ScreenSaverService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcasts are queued on the paused main looper, so idle() lets the receiver run;
		// without it the first assertNull would pass even if the switch were ignored.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// The flag is written after the service was created, and the same instance gets the next
		// broadcast, so the flag must be read per broadcast rather than once at creation.
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ScreenSaverActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeKeepsTheLockScreenThenOpensTheSavedDesktop() {
		PackageManager pm = app.getPackageManager();
		HomeLaunchManager.getInstance(app).enableLaunchActivity();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				pm.getComponentEnabledSetting(new ComponentName(app, LaunchActivity.class)));
		// A launcher in another package is given a MAIN/HOME filter so it resolves as a home app;
		// its package is the one the last assertion expects.
		ComponentName desktop = new ComponentName("com.example.home", "com.example.home.Home");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		shadowOf(pm).addActivityIfNotPresent(desktop);
		shadowOf(pm).addIntentFilterForActivity(desktop, filter);
		HomeLaunchManager.getInstance(app).putString("false_desktop", "com.example.home");

		ScreenSaverActivity lock = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertEquals(ScreenSaverActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());

		lock.onPostUnlock(null);
		home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertEquals("com.example.home", shadowOf(home).getNextStartedActivity().getPackage());
	}
}
