package com.fentalix.screensaver.view.saver.extend;

import com.fentalix.screensaver.view.tools.PatternListener;

// SKELETON: to be written
final class PatternCheckListener implements PatternListener {
	PatternCheckListener(PatternPanel panel) {}
	public void onPatternCleared() {}
	public void onPatternEntered(String pattern) {}
}
