/*
 * A value object for one promotion passed to SpreadManager.show. getItems exposes the live list,
 * so the builder fills it in place and ShowTask reads it.
 */
package com.fentalix.controler.tools.spread.entity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次推广：搜索词、图标、标题和推广的条目。
 */
public class SpreadEntity {
	private String search;
	private String title;
	private List<String> items = new ArrayList<String>();
	/**
	 * Stays null unless setIcon is called, in which case ShowTask shows it; otherwise ShowTask
	 * hides the icon view.
	 */
	private Bitmap icon;

	public SpreadEntity(String search, String title) {
		this.search = search;
		this.title = title;
	}

	public String getSearch() {
		return search;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getItems() {
		return items;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
