/*
 * Checks the settings screen rows against the values kept in `SettingsStore`. The store is seeded
 * before an activity is built, because rows read their state when the screen is created. Switch
 * rows flip a boolean and broadcast the change. Group rows choose one lock type, and the screen
 * corrects that choice on resume. Other rows open screens, which `opens` reports as the started
 * class or, for implicit intents, the action. The last test covers the initial-settings screen and
 * its web page row.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.LFWebActivity;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsActivityTest extends TestBase {
	private SettingsStore store;

	@Before
	public void setUp() {
		store = SettingsStore.getInstance(app);
	}

	/**
	 * Rows are found through `ResourceHelper.id` and are all expected to be `BaseSettingLayout`
	 * instances.
	 */
	private BaseSettingLayout row(Activity a, String id) {
		return (BaseSettingLayout) a.findViewById(ResourceHelper.id(a, id));
	}

	/* the row's indicator is selected while its setting is on or its group chosen */
	private boolean checked(Activity a, String id) {
		// Relies on the indicator being the row's second child.
		return row(a, id).getChildAt(1).isSelected();
	}

	private String opens(Activity a, String id) {
		row(a, id).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// Implicit intents such as the system security settings have no component, so their action
		// is compared instead.
		return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
	}

	@Test
	public void switchRowsShowAndChangeTheirSetting() {
		// Seeded before the activity exists so the music row starts out checked.
		store.putBoolean("music_switcher", true);
		SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
		assertTrue(checked(a, "setting_music"));
		assertFalse(checked(a, "setting_screensaver_switcher"));
		row(a, "setting_screensaver_switcher").performClick();
		row(a, "setting_lock_wifi_picture").performClick();
		row(a, "setting_music").performClick();
		assertTrue(store.getBoolean("screen_switcher") && store.getBoolean("show_wifi_picture"));
		assertFalse(store.getBoolean("music_switcher") || checked(a, "setting_music"));
		// Index 2 is the third broadcast recorded in this test, the one sent by the music row,
		// which is clicked third.
		Intent sent = shadowOf(app).getBroadcastIntents().get(2);
		assertEquals("music_switcher", sent.getStringExtra("key_settings_refresh"));
		// The default of true means a false result proves the extra was actually sent as false.
		assertFalse(sent.getBooleanExtra("music_switcher", true));
	}

	@Test
	public void groupRowsAndTheScreensRowsOpen() {
		// A non-empty pattern keeps the nine-point group valid, so it is still chosen after the
		// screen resumes.
		store.putString("lock_password_nine", "1235");
		store.putString("lock_password_group", "lock_password_nine");
		SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
		assertTrue(checked(a, "setting_lock_nine"));
		row(a, "setting_lock_no").performClick();
		// Runs the main looper so changes the click posted are applied before checking the store
		// and indicators.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("lock_password_no", store.getString("lock_password_group"));
		assertTrue(checked(a, "setting_lock_no"));
		assertFalse(checked(a, "setting_lock_nine"));

		assertEquals(LockPatternSetActivity.class.getName(), opens(a, "setting_lock_nine"));
		assertEquals(PasswordNumberActivity.class.getName(), opens(a, "setting_lock_number"));
		// Without the voice package installed the voice row leads to the installer screen;
		// installing it below switches the target to `VoiceLock`.
		assertTrue(opens(a, "setting_lock_voice").endsWith("LoadVoiceInstall"));
		PackageInfo voice = new PackageInfo();
		voice.packageName = VoiceController.VOICE_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(voice);
		assertTrue(opens(a, "setting_lock_voice").endsWith("VoiceLock"));
		assertEquals(Settings.ACTION_SECURITY_SETTINGS, opens(a, "setting_system_screensaver_switcher"));
		assertEquals(SettingsHomeActivity.class.getName(), opens(a, "setting_lock_home_switcher"));
	}

	@Test
	public void resumeRepairsTheGroup() {
		// Each case holds the password key put in the group, its stored value, and the group
		// expected after resume: an empty nine-point pattern falls back to lock_password_no,
		// "1234" keeps the number group, and the voice case also falls back even though a phrase
		// is stored.
		String[][] cases = { { "lock_password_voice", "芝麻开门", "lock_password_no" },
				{ "lock_password_nine", "", "lock_password_no" },
				{ "lock_password_number", "1234", "lock_password_number" } };
		for (String[] c : cases) {
			store.putString(c[0], c[1]);
			store.putString("lock_password_group", c[0]);
			SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
			assertEquals(c[2], store.getString("lock_password_group"));
			// the window showing after onResume (Robolectric leaves the window hidden)
			a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
			// The row id comes from the expected group, e.g. "lock_password_no" becomes "lock_no"
			// and then "setting_lock_no".
			assertTrue(checked(a, "setting_" + c[2].replace("password_", "")));
		}
	}

	@Test
	public void randomRowByUseModeAccelerationByRelease() {
		SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
		// With no use_mode stored the random row is hidden; use_mode 3 shows it.
		assertEquals(View.GONE, row(a, "setting_lock_screen_random").getVisibility());
		assertEquals(View.VISIBLE, row(a, "setting_animation_acceleration").getVisibility()); // release 15
		store.putInt("use_mode", 3);
		// A fresh activity is needed because the row's visibility is set only when the screen is
		// created.
		a = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals(View.VISIBLE, row(a, "setting_lock_screen_random").getVisibility());
	}

	@Test
	public void initScreenRows() throws Exception {
		SettingsInitActivity a = Robolectric.setupActivity(SettingsInitActivity.class);
		assertEquals(Settings.ACTION_SECURITY_SETTINGS, opens(a, "setting_init_system_screensaver_switcher"));
		row(a, "setting_init_set_wallpaper").performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(LFWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("壁纸设置", web.getStringExtra("title"));
		// The wallpaper help page is loaded from the test server's base URL, with the title passed
		// as an extra.
		assertEquals(server().getUrl() + "/settings/wallpaper.html", web.getStringExtra("showUri"));
	}
}
