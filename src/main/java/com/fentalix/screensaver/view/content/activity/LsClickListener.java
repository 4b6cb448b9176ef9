/*
 * Forwards every click it receives to the list activity's handleClick, so that activity decides
 * what each view does.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

/**
 * 点击事件监听
 * 
 */
final class LsClickListener implements View.OnClickListener {

	private LSClassActivity activity;
	
	LsClickListener(LSClassActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.handleClick(v);
	}
}
