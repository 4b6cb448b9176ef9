package com.fentalix.screensaver.view.tools;

// SKELETON: to be written
public interface PatternListener {
	void onPatternCleared();
	void onPatternEntered(String pattern);
}
