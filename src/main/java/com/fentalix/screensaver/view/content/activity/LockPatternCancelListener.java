/*
 * Click handler that finishes the pattern-setting activity passed to it, so any view bound to it
 * closes that screen.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class LockPatternCancelListener implements View.OnClickListener{
	
	private LockPatternSetActivity activity;
	
	LockPatternCancelListener(LockPatternSetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
