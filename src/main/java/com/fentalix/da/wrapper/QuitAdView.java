/*
 * A mutable holder for the View that an AdPlatform supplies for the quit screen; it stays null
 * until setView is called.
 */
package com.fentalix.da.wrapper;

import android.view.View;

/* 退出时显示的广告视图 */
public class QuitAdView {
	private View view;

	public void setView(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
