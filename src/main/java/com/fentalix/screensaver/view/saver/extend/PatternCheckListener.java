package com.fentalix.screensaver.view.saver.extend;

import com.fentalix.screensaver.view.tools.LockPatternModuleSaver;
import com.fentalix.screensaver.view.tools.PatternListener;

/**
 * Compares the drawn pattern with the panel's expectedPattern: right unlocks, wrong shows the
 * pattern as Wrong with a hint until the next drawing starts.
 */
final class PatternCheckListener implements PatternListener {

	private PatternPanel panel;

	PatternCheckListener(PatternPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onPatternCleared() {
		panel.hintText.setText("绘制解锁图案");
	}

	@Override
	public final void onPatternEntered(String pattern) {
		if (pattern != null && pattern.equals(panel.expectedPattern)) {
			panel.patternView.setDisplayMode(LockPatternModuleSaver.DisplayMode.Correct);
			if (panel.callback != null) {
				panel.callback.onDeciphering();
			}
		} else {
			panel.patternView.setDisplayMode(LockPatternModuleSaver.DisplayMode.Wrong);
			panel.hintText.setText("图案错误，请重试");
		}
	}
}
