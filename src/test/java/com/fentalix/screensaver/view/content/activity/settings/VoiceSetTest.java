/*
 * Exercises the voice lock flow: `LoadVoiceInstall` downloads and installs the voice component,
 * and `VoiceLock` records a spoken password. Network state is switched with `setNetwork`, and the
 * test names treat -1 as offline. Asynchronous steps are awaited with `idleUntil` or by running
 * the main looper. Expected texts are looked up by resource name so they match whatever strings
 * the app ships. Installing the voice package while the installer is open makes it hand over to
 * `VoiceLock` on resume. `VoiceLock` stores the phrase in `SettingsStore` and makes voice the lock
 * group.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

public class VoiceSetTest extends TestBase {

	private View view(Activity a, String id) {
		return a.findViewById(ResourceHelper.getViewId(a, id));
	}

	private String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/**
	 * Resolves a string resource by name, so assertions do not depend on the literal text.
	 */
	private String string(String name) {
		return app.getString(ResourceHelper.getStringId(app, name));
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void installDialogFollowsTheNetworkAndRefusesDownloadOffline() throws Exception {
		setNetwork(-1);
		LoadVoiceInstall a = Robolectric.buildActivity(LoadVoiceInstall.class).setup().get();
		assertEquals(View.VISIBLE, view(a, "dialog_voice_install_layout_disconnect").getVisibility());
		assertEquals(string("settings_voice_dialog_title_no"), text(a, "dialog_voice_install_text_title"));
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		// This broadcast makes the open install dialog re-check the network and swap from the
		// disconnected layout to the connected one.
		app.sendBroadcast(new Intent("screen_web_not_refresh"));
		idle();
		assertEquals(View.VISIBLE, view(a, "dialog_voice_install_layout_connect").getVisibility());
		assertEquals(string("settings_voice_dialog_message"), a.tv_message.getText().toString());
		setNetwork(-1);
		// Tapping while offline again makes the download fail, which shows the install-failed
		// message.
		view(a, "dialog_voice_install_layout").performClick();
		idleUntil(() -> string("settings_voice_dialog_install_failed").equals(a.tv_message.getText().toString()), 5000);
		assertEquals(string("settings_voice_dialog_install_failed"), a.tv_message.getText().toString());
	}

	@Test
	public void tapDownloadsWithProgressThenOffersInstall() throws Exception {
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		final LoadVoiceInstall a = Robolectric.buildActivity(LoadVoiceInstall.class).setup().get();
		view(a, "dialog_voice_install_layout").performClick();
		// On mobile data a tap first shows the preparing message and then downloads, finishing
		// with a toast, the done message and an installer intent typed as an APK.
		assertEquals(string("settings_voice_dialog_wifi_perpare"), a.tv_message.getText().toString());
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals(string("toast_down_voice_over"), ShadowToast.getTextOfLatestToast());
		assertEquals(string("settings_voice_dialog_message_over"), a.tv_message.getText().toString());
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
	}

	@Test
	public void wifiDownloadsSilentlyAndInstalledComponentHandsOverToVoiceLock() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		ActivityController<LoadVoiceInstall> c = Robolectric.buildActivity(LoadVoiceInstall.class).setup();
		final LoadVoiceInstall a = c.get();
		// On Wi-Fi the activity starts the download by itself with `isCancel` set, and nothing is
		// shown to the user.
		assertTrue(a.isCancel);
		// Waits until the voice controller reports that a downloaded version is ready.
		idleUntil(() -> VoiceController.getInstance(app).checkNewVersion(app), 5000);
		idle();
		// A silent download leaves the message empty, shows no toast and starts no installer.
		assertEquals("", a.tv_message.getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		// Only a tap after the silent download starts the APK installer.
		view(a, "dialog_voice_install_layout").performClick();
		idle();
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

		PackageInfo info = new PackageInfo();
		info.packageName = VoiceController.VOICE_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(info);
		// Resuming after the package appears sends the user to `VoiceLock` and closes the
		// installer screen.
		c.pause().resume();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VoiceLock.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void recognizedPasswordIsStoredAndBackFollowsTheViews() {
		VoiceLock a = Robolectric.buildActivity(VoiceLock.class).setup().get();
		assertEquals(View.VISIBLE, a.inputView.getVisibility());
		assertEquals(View.GONE, a.settingsView.getVisibility());
		view(a, "voice_input_button_speak").performClick();
		SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		// A recognizer error shows its name in the words text and keeps confirm disabled until
		// results arrive.
		shadowOf(r).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertTrue(text(a, "voice_input_text_words").contains("NO_MATCH"));
		assertFalse(view(a, "voice_input_button_confirm").isEnabled());
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("芝麻开门")));
		// The recognized phrase becomes the pending password, and confirming stores it and makes
		// voice the chosen lock group.
		shadowOf(r).triggerOnResults(results);
		view(a, "voice_input_button_confirm").performClick();

		SettingsStore s = SettingsStore.getInstance(app);
		assertEquals("芝麻开门", s.getPassword("lock_password_voice"));
		assertEquals("lock_password_voice", s.getString("lock_password_group"));
		assertTrue(text(a, "voice_settings_text_password").contains("芝麻开门"));
		view(a, "voice_settings_button_change").performClick();
		assertEquals(View.VISIBLE, a.inputView.getVisibility());
		// Back from the input view returns to the settings view without finishing; a second Back,
		// from settings, finishes the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, a.settingsView.getVisibility());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void secondPasswordChoiceAndClosingMakeVoiceTheGroup() {
		SettingsStore s = SettingsStore.getInstance(app);
		s.putString("lock_password_voice", "芝麻开门");
		s.putString("lock_password_number", "1234");
		ActivityController<VoiceLock> c = Robolectric.buildActivity(VoiceLock.class).setup();
		VoiceLock a = c.get();
		// With no pattern saved, choosing pattern as the second password opens the pattern setup
		// screen with "father_change" set to false; the default of true proves the extra was sent.
		view(a, "voice_settings_radio_pattern").performClick();
		Intent set = shadowOf(a).getNextStartedActivity();
		assertEquals("com.fentalix.screensaver.view.content.activity.LockPatternSetActivity", set.getComponent().getClassName());
		assertFalse(set.getBooleanExtra("father_change", true));
		c.pause().resume();
		// Returning without a pattern leaves the second-password choice on none.
		assertTrue(((RadioButton) view(a, "voice_settings_radio_none")).isChecked());
		view(a, "voice_settings_radio_number").performClick();
		// A number password already exists, so choosing number opens nothing and only records
		// choice 2 under "lock_voice_second_pawwword".
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(2, s.getInt("lock_voice_second_pawwword"));
		s.putString("lock_password_voice", "");
		// Even with the stored phrase emptied, closing the activity leaves voice as the lock
		// group.
		c.pause().stop().destroy();
		assertEquals("lock_password_voice", s.getString("lock_password_group"));
	}
}
