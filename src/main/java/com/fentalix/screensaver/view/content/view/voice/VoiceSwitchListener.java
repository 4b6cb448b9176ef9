/*
 * Notifies the owner that the user wants to record a new voice password.
 */
package com.fentalix.screensaver.view.content.view.voice;

/**
 * VoiceSettingsView 的回调：用户要重新录入语音密码。
 */
public interface VoiceSwitchListener {
	void onSwitchToInput();
}
