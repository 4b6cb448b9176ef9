package com.fentalix.entrance.tools;

import android.view.View;
import com.fentalix.controler.tools.entry.match.Entry;

// SKELETON: to be written
final class EntryItemClickListener implements View.OnClickListener {
	EntryItemClickListener(EntryAdapter adapter, Entry entry) {}
	public void onClick(View view) {}
}
