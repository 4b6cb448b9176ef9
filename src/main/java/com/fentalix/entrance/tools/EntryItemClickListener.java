/*
 * A click listener bound to one Entry that asks EntryManager to open it, reading the adapter's
 * context at click time rather than at creation.
 */
package com.fentalix.entrance.tools;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

/* 点击列表中的入口即打开它 */
final class EntryItemClickListener implements View.OnClickListener {
	private EntryAdapter adapter;
	private Entry entry;

	EntryItemClickListener(EntryAdapter adapter, Entry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	public void onClick(View view) {
		EntryManager.getInstance(adapter.context).openEntry(adapter.context, entry);
	}
}
