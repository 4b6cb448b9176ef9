package com.fentalix.screensaver.view.saver.extend;

// SKELETON: to be written
public interface VoiceUnlockCallback {
	void onDeciphering();
	void changeUnLock();
}
