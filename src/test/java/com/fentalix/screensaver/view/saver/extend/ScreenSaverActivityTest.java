/*
 * Robolectric tests of ScreenSaverActivity's unlock modes: none, number keypad, 3x3 pattern, and
 * voice with a second password. The mode comes from "lock_password_group", whose value is also the
 * key that holds that mode's password. start writes both and builds a visible activity, swipe
 * drags the unlock handle across, and each test then drives the panel that opens. Later tests send
 * "screen_set_finish" and "action_settings_refresh" to rebuild panels on a live activity, and they
 * check the upward-drag operation bar.
 */
package com.fentalix.screensaver.view.saver.extend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.tool.ResourceHelper;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

public class ScreenSaverActivityTest extends TestBase {
	private ActivityController<ScreenSaverActivity> controller;

	/**
	 * For example, start("lock_password_number", "12") selects the keypad and stores 12 as its
	 * password; both are written before the activity is built.
	 */
	private ScreenSaverActivity start(String group, String password) {
		SettingsStore.getInstance(app).putString("lock_password_group", group);
		SettingsStore.getInstance(app).putString(group, password);
		// visible() attaches the window so views get laid out; swipe, draw and drag place their
		// touches from getWidth and getHeight.
		controller = Robolectric.buildActivity(ScreenSaverActivity.class).setup().visible();
		return controller.get();
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/* 把解锁把手拖到最右 */
	private static void swipe(ScreenSaverActivity a) {
		View handle = a.findViewById(ResourceHelper.getId(a, "screen_saver_image_unlock"));
		touch(handle, MotionEvent.ACTION_DOWN, 0, 0);
		// There is no MOVE in between: a jump from 0 to the layout's full width is expected to
		// count as a complete swipe.
		touch(handle, MotionEvent.ACTION_UP, a.getScreenSaverLayout().getWidth(), 0);
	}

	private static void click(View root, String... ids) {
		for (String id : ids) {
			root.findViewById(ResourceHelper.getId(root.getContext(), id)).performClick();
		}
	}

	private static void idle(long ms) {
		// Advances the paused looper's clock by ms and runs the tasks due in that time; idle(0)
		// runs only the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void withoutPasswordSwipeUnlocksAndReports() throws Exception {
		ScreenSaverActivity a = start("lock_password_no", "");
		swipe(a);
		assertTrue(a.isFinishing());
		String events = app.getFilesDir() + "/DataCollect/uue.data";
		// String.valueOf turns a null from readFile into "null", so the polled condition cannot
		// throw; the next line repeats the check so that a timeout still fails the test.
		idleUntil(() -> String.valueOf(NetworkUtil.readFile(events)).contains("锁屏显示"), 5000);
		assertTrue(NetworkUtil.readFile(events).contains("锁屏显示"));
	}

	@Test
	public void numberPanelOpensAndChecksTheNumber() {
		ScreenSaverActivity a = start("lock_password_number", "12");
		swipe(a);
		// In these tests a slider state of 0 goes with an open panel and 1 with a closed one, as
		// the voice swaps below show.
		assertEquals(0, a.passwordSlider.getState());
		View keys = a.passwordPanel.getView();
		// Typing 1 then 3 gives 13 against the stored 12; the error toast is expected right after
		// the second digit, with no confirm key.
		click(keys, "password_keyboard_key_1", "password_keyboard_key_3");
		assertEquals("密码错误，请重试！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		click(keys, "password_keyboard_key_delete", "password_keyboard_key_delete", "password_keyboard_key_1", "password_keyboard_key_2");
		assertTrue(a.isFinishing());
	}

	private static void draw(View v, String cells) {
		for (int i = 0; i < cells.length(); i++) {
			// Cells 1 to 9 fill the grid row by row: c = digit - 1 gives column c % 3 and row c /
			// 3, and the touch lands at that cell's centre. For example, '9' gives c = 8, column
			// 2, row 2, so x = 2.5 * width / 3 and y = 2.5 * height / 3. The first cell is DOWN,
			// the last is UP and the rest are MOVE.
			int c = cells.charAt(i) - '1';
			touch(v, i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() - 1 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, (c % 3 + 0.5f) * v.getWidth() / 3, (c / 3 + 0.5f) * v.getHeight() / 3);
		}
	}

	@Test
	public void patternPanelOpensAndChecksThePattern() {
		ScreenSaverActivity a = start("lock_password_nine", "123");
		swipe(a);
		assertEquals(0, a.passwordSlider.getState());
		draw(a.patternPanel.patternView, "159");
		assertEquals("图案错误，请重试", a.patternPanel.hintText.getText().toString());
		assertFalse(a.isFinishing());
		draw(a.patternPanel.patternView, "123");
		assertTrue(a.isFinishing());
	}

	private void say(ScreenSaverActivity a, String text) {
		touch(a.voicePanel.speakButton, MotionEvent.ACTION_DOWN, 0, 0);
		touch(a.voicePanel.speakButton, MotionEvent.ACTION_UP, 0, 0);
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(java.util.Arrays.asList(text)));
		// The press and release are expected to have created a SpeechRecognizer; its listener is
		// handed one candidate, as if recognition had ended.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
		idle(0);
	}

	@Test
	public void voicePanelSwitchesToSecondPasswordAndBack() {
		PackageInfo voice = new PackageInfo();
		voice.packageName = VoiceController.VOICE_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(voice);
		ComponentName service = new ComponentName(VoiceController.VOICE_PACKAGE, "Recognizer");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
		// Per these tests, 2 picks the number lock as the second password and 1 picks the pattern;
		// the number password is stored next to it.
		SettingsStore.getInstance(app).putInt("lock_voice_second_pawwword", 2);
		SettingsStore.getInstance(app).putString("lock_password_number", "12");
		ScreenSaverActivity a = start("lock_password_voice", "芝麻开门");
		swipe(a);
		assertEquals(0, a.voiceSlider.getState());
		say(a, "开门");
		assertEquals("密码错误：开门", ShadowToast.getTextOfLatestToast());

		// The voice panel's icon swaps to the second password: voice closes to 1 and the keypad
		// opens to 0; change_unlock swaps back.
		click(a.voicePanel.getView(), "pattern_voice_image_icons");
		idle(400);
		assertEquals(1, a.voiceSlider.getState());
		assertEquals(0, a.passwordSlider.getState());
		click(a.passwordPanel.getView(), "password_keyboard_image_change_unlock");
		idle(400);
		assertEquals(1, a.passwordSlider.getState());
		assertEquals(0, a.voiceSlider.getState());

		say(a, "芝麻开门");
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsFinishUnderVoiceLockWithOrWithoutSecondPassword() {
		SettingsStore store = SettingsStore.getInstance(app);
		store.putString("use_password_set_group", "lock_password_voice");
		ScreenSaverActivity a = start("lock_password_voice", "芝麻开门"); // no second password
		app.sendBroadcast(new Intent("screen_set_finish"));
		idle(0);
		assertNull(a.passwordPanel);
		assertEquals(1, a.voiceSlider.getState());
		controller.destroy();

		// a pattern as second password, then the number lock is chosen
		store.putInt("lock_voice_second_pawwword", 1);
		store.putString("lock_password_nine", "123");
		a = start("lock_password_voice", "芝麻开门");
		// The group becomes the number lock after the activity was built on the voice lock, so the
		// broadcast must rebuild for the new mode; the pattern panel is expected to remain.
		store.putString("lock_password_group", "lock_password_number");
		store.putString("use_password_set_group", "lock_password_number");
		store.putString("lock_password_number", "12");
		app.sendBroadcast(new Intent("screen_set_finish"));
		idle(0);
		assertEquals(1, a.passwordSlider.getState());
		assertNotNull(a.patternPanel);
	}

	/* 在空白处（右侧）从y1划到y2 */
	private static void drag(ScreenSaverActivity a, float y1, float y2) {
		// The events go through the activity, so x and y are window coordinates, as a real touch
		// would give.
		float x = a.getScreenSaverLayout().getWidth() * 0.8f;
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y1, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y2, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y2, 0));
	}

	@Test
	public void operationPanelOpensClosesAndPanelsRebuild() {
		SettingsStore.getInstance(app).putBoolean("music_switcher", true);
		ScreenSaverActivity a = start("lock_password_no", "");
		View surface = a.getScreenSaverLayout();
		int h = surface.getHeight();
		drag(a, h - 5, 5); // 上滑拉出快捷栏
		assertFalse(surface.isEnabled());
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(surface.isEnabled());
		drag(a, h - 5, 5);
		drag(a, 5, 5); // 抬手即收起
		assertTrue(surface.isEnabled());
		drag(a, h - 5, 5);
		controller.pause().stop();
		assertTrue(surface.isEnabled());
		controller.restart().start().resume();
		// 快捷栏已在：再开一次音乐不再加一个
		View operation = a.findViewById(ResourceHelper.getId(a, "screen_saver_layout_operation"));
		int children = ((android.view.ViewGroup) operation).getChildCount();
		app.sendBroadcast(new Intent("action_settings_refresh").putExtra("music_switcher", true));
		idle(0);
		assertEquals(children, ((android.view.ViewGroup) operation).getChildCount());

		// 设置改了：去掉快捷栏，换成数字密码
		app.sendBroadcast(new Intent("action_settings_refresh").putExtra("music_switcher", false));
		SettingsStore.getInstance(app).putString("lock_password_group", "lock_password_number");
		SettingsStore.getInstance(app).putString("use_password_set_group", "lock_password_number");
		SettingsStore.getInstance(app).putString("lock_password_number", "12");
		app.sendBroadcast(new Intent("screen_set_finish"));
		// Both broadcasts sent since the last idle are delivered here, in order and after the
		// store writes, so the bar removal and the keypad rebuild both see the new settings.
		idle(0);
		drag(a, h - 5, 5);
		assertTrue(surface.isEnabled());
		swipe(a);
		assertEquals(0, a.passwordSlider.getState());
	}
}
