package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fentalix.TestBase;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.tools.LockPatternModuleSaver;
import com.fentalix.tool.ResourceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Tests setting a lock password. Patterns are drawn on LockPatternModuleSaver with synthetic touch
 * events; fewer than four points are refused. A confirmed password is saved in SettingsStore
 * together with the group keys. Cancel saves nothing. The number keypad handles delete and submit.
 */
public class PasswordSetTest extends TestBase {

	private static void draw(LockPatternModuleSaver v, int... cells) {
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			// Cells 1 to 9 go row by row on a 3×3 grid, and each touch lands at a cell centre.
			// Example, cell 6: column (5 % 3) = 2 and row 5 / 3 = 1, so x = 2.5 × width / 3 and y
			// = 1.5 × height / 3.
			x = ((cells[i] - 1) % 3 + 0.5f) * v.getWidth() / 3f;
			y = ((cells[i] - 1) / 3 + 0.5f) * v.getHeight() / 3f;
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The first point is a DOWN and the rest MOVEs; the UP ends the stroke at the last point.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void click(Activity a, String id) {
		a.findViewById(ResourceHelper.getViewId(a, id)).performClick();
	}

	@Test
	public void patternUnderFourPointsIsRefusedThenConfirmedPatternBecomesGroup() {
		Intent intent = new Intent(app, LockPatternSetActivity.class).putExtra("key", "lock_password_nine")
				.putExtra("father_change", true);
		LockPatternSetActivity a = Robolectric.buildActivity(LockPatternSetActivity.class, intent).setup().visible().get();
		// visible() lays the view out; with a width of zero every touch would land at 0.
		assertTrue(a.patternView.getWidth() > 0);
		// Three points are refused with the hint, and confirm stays disabled.
		draw(a.patternView, 1, 2, 3);
		assertEquals("至少连接4个点，请重试", a.tipText.getText().toString());
		assertFalse(a.confirmButton.isEnabled());
		// Cells 1, 5, 9, 6 are saved as the digits 1596.
		draw(a.patternView, 1, 5, 9, 6);
		assertTrue(a.confirmButton.isEnabled());
		a.confirmButton.performClick();
		SettingsStore s = SettingsStore.getInstance(app);
		assertEquals("1596", s.getPassword("lock_password_nine"));
		assertEquals("lock_password_nine", s.getString("lock_password_group"));
		assertEquals("lock_password_nine", s.getString("use_password_set_group"));
		// screen_set_finish must be the first broadcast sent.
		assertEquals("screen_set_finish", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertTrue(a.isFinishing());
	}

	@Test
	public void patternCancelSavesNothing() {
		LockPatternSetActivity a = Robolectric.buildActivity(LockPatternSetActivity.class).setup().visible().get();
		draw(a.patternView, 1, 2, 3, 6);
		click(a, "lock_pattern_set_button_cancel");
		assertTrue(a.isFinishing());
		// Cancel leaves the pattern key empty.
		assertEquals("", SettingsStore.getInstance(app).getPassword("lock_password_nine"));
	}

	@Test
	public void numberEnteredAndConfirmedBecomesGroup() {
		Intent intent = new Intent(app, PasswordNumberActivity.class).putExtra("father_change", true);
		PasswordNumberActivity a = Robolectric.buildActivity(PasswordNumberActivity.class, intent).setup().get();
		// Keys 1, 2, 9, delete, 3, 4: delete removes the 9, so 1234 is submitted.
		for (String key : new String[] { "1", "2", "9", "delete", "3", "4", "submit" }) {
			click(a, "password_keyboard_key_" + key);
		}
		SettingsStore s = SettingsStore.getInstance(app);
		assertEquals("1234", s.getPassword("lock_password_number"));
		assertEquals("lock_password_number", s.getString("lock_password_group"));
		assertEquals("lock_password_number", s.getString("use_password_set_group"));
		assertTrue(a.isFinishing());
	}
}
