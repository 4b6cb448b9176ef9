/*
 * Loads the feedback items, records a choice, then reloads to check that the choice stuck. The
 * first item has value -1 and recording it returns false; recording the second returns true and
 * logs "onEvent", its event id and its value.
 */
package com.fentalix.controler.tools.feedback;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;

import com.fentalix.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class FeedbackManagerTest extends TestBase {
	@Test
	public void itemsLoadRecordAndKeepTheirSelection() {
		// The activity is created but not set up; it serves only as the managers' context.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ArrayList items = new FeedbackManager(activity).loadItems(activity).getItems();
		assertTrue(items.size() > 2);
		FeedbackItem header = (FeedbackItem) items.get(0);
		FeedbackItem choice = (FeedbackItem) items.get(1);
		assertEquals(-1, header.getValue());
		assertFalse(new FeedbackManager(activity).recordSelection(activity, header));
		assertTrue(new FeedbackManager(activity).recordSelection(activity, choice));
		assertEquals("onEvent " + choice.getEventId() + " " + choice.getValue(),
				ShadowLog.getLogsForTag("TCAgent").get(0).msg);

		// A new manager that loads again must mark only the recorded item as selected, so the
		// selection is kept outside the manager object.
		items = new FeedbackManager(activity).loadItems(activity).getItems();
		assertFalse(((FeedbackItem) items.get(0)).isSelected());
		assertTrue(((FeedbackItem) items.get(1)).isSelected());
		assertFalse(((FeedbackItem) items.get(2)).isSelected());
	}
}
