/*
 * Checks that the desktop chooser lists the registered launchers except this app, pre-checks the
 * one saved as "false_desktop", keeps a single radio checked, and on confirm saves the checked
 * package and closes.
 */
package com.fentalix.screensaver.view.content.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fentalix.TestBase;
import com.fentalix.screensaver.controler.tools.HomeLaunchManager;
import com.fentalix.screensaver.view.content.activity.SettingsHomeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DesktopChooserDialogTest extends TestBase {

	private RadioButton radio(DesktopChooserDialog dialog, int row) {
		// Each list row is a `LinearLayout` whose first child is the radio button.
		return (RadioButton) ((LinearLayout) dialog.group.getChildAt(row)).getChildAt(0);
	}

	@Test
	public void listsOtherDesktopsAndSavesTheChoice() throws Exception {
		SettingsHomeActivityTest.launcher(app, "com.a.launcher");
		SettingsHomeActivityTest.launcher(app, "com.b.launcher");
		HomeLaunchManager.getInstance(app).putString("false_desktop", "com.b.launcher");
		DesktopChooserDialog dialog = new DesktopChooserDialog(Robolectric.setupActivity(Activity.class));
		dialog.show();
		assertEquals(2, dialog.group.getChildCount()); // not this app
		assertTrue(radio(dialog, 1).isChecked());
		// Clicking a row checks its radio and clears the other, so only one can be checked at a
		// time.
		dialog.group.getChildAt(0).performClick();
		assertTrue(radio(dialog, 0).isChecked());
		assertFalse(radio(dialog, 1).isChecked());
		radio(dialog, 1).performClick();
		// The last radio clicked before confirming is row 0, which is com.a.launcher, so that is
		// the package saved.
		radio(dialog, 0).performClick();
		// confirm is the button under the list
		android.view.ViewGroup layout = (android.view.ViewGroup) dialog.group.getParent().getParent();
		layout.getChildAt(1).performClick();
		assertEquals("com.a.launcher", HomeLaunchManager.getInstance(app).getString("false_desktop"));
		assertFalse(dialog.isShowing());
	}
}
