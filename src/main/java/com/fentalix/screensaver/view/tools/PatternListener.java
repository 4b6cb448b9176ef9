package com.fentalix.screensaver.view.tools;

/**
 * LockPatternModuleSaver 的回调：开始画（或被清除）时 onPatternCleared，抬起手指时 onPatternEntered。
 */
public interface PatternListener {
	void onPatternCleared();
	/* pattern: 依次划过的格子编号（"1".."9"） */
	void onPatternEntered(String pattern);
}
