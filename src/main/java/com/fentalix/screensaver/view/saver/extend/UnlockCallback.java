package com.fentalix.screensaver.view.saver.extend;

// SKELETON: to be written
public interface UnlockCallback {
	void onDeciphering();
	void onRestoreUnlock();
}
