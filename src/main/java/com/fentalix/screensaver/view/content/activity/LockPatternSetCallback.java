/*
 * Reacts to pattern input on the pattern-setting screen by writing into the activity's shared
 * fields. Clearing resets the hint and disables confirm. An entered pattern is stored, and confirm
 * is enabled only when the pattern has at least four characters.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.view.tools.LockPatternModuleSaver.DisplayMode;
import com.fentalix.screensaver.view.tools.PatternListener;

final class LockPatternSetCallback implements PatternListener{
	
	private LockPatternSetActivity activity;
	
	LockPatternSetCallback(LockPatternSetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPatternCleared() {
		activity.tipText.setText("完成后松开手指");
		activity.confirmButton.setEnabled(false);
	}
	@Override
	public void onPatternEntered(String pattern) {
		activity.pattern = pattern;
		// Example: a pattern of length 3 fails the check, is drawn as wrong and leaves confirm
		// disabled, yet it is still stored in the activity.
		if (activity.pattern.length() >= 4) {
			activity.confirmButton.setEnabled(true);
		} else {
			activity.patternView.setDisplayMode(DisplayMode.Wrong);
			activity.tipText.setText("至少连接4个点，请重试");
		}
	}
}
