/*
 * A mutable holder of a raw ArrayList; getItems returns the live list, so callers' edits change
 * this holder.
 */
package com.fentalix.controler.tools.feedback;

import java.util.ArrayList;

/* 反馈选项列表 */
public class ItemList {
	private ArrayList items = new ArrayList();

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
}
