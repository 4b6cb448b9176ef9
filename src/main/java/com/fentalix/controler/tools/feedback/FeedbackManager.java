/*
 * Keeps the feedback item list and remembers which items the user picked, storing a flag per event
 * id in the private feedback SharedPreferences. loadItems fills the list through NetworkUtil, then
 * marks each item selected from its stored flag. recordSelection reports an item to TCAgent and
 * stores its flag.
 */
package com.fentalix.controler.tools.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public final class FeedbackManager {
	private ItemList items = new ItemList();
	private SharedPreferences prefs;

	public FeedbackManager(Context context) {
		prefs = context.getSharedPreferences("feedback",
				Context.MODE_PRIVATE);
	}

	private void restoreStates() {
		FeedbackItem fi;
		// Items with no stored flag default to unselected.
		for (int i = 0; i < this.items.getItems().size(); i++) {
			fi = (FeedbackItem) this.items.getItems().get(i);
			if (this.prefs.getBoolean(fi.getEventId(), false)) {
				fi.setSelected(true);
			} else {
				fi.setSelected(false);
			}
		}
	}

	public final ItemList loadItems(Context context) {
		ArrayList data = new ArrayList();
		NetworkUtil.loadFeedbackItems(context, data);
		this.items.setItems(data);

		restoreStates();

		return this.items;
	}

	public final ArrayList getItems() {
		return this.items.getItems();
	}

	public final boolean recordSelection(Activity context, FeedbackItem item) {
		// An item whose value is -1 returns false without being reported or stored.
		if (-1 == item.getValue()) {
			return false;
		}
		TCAgent.onEvent(context, item.getEventId(), String.valueOf(item.getValue()));
		item.setSelected(true);
		// commit writes synchronously, so the flag is saved before true is returned.
		this.prefs.edit().putBoolean(item.getEventId(), true).commit();
		return true;
	}
}
