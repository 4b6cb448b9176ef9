package com.fentalix.screensaver.view.saver.extend;

/**
 * 数字、图案面板的回调：解开，或切回语音面板
 */
public interface UnlockCallback {
	void onDeciphering();
	void onRestoreUnlock();
}
