package com.fentalix.screensaver.view.saver.extend;

/**
 * 语音面板的回调：解开，或切到第二密码
 */
public interface VoiceUnlockCallback {
	void onDeciphering();
	void changeUnLock();
}
