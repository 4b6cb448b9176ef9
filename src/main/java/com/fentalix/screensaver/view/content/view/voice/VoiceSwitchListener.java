package com.fentalix.screensaver.view.content.view.voice;

// SKELETON: to be written
public interface VoiceSwitchListener {
	void onSwitchToInput();
}
