/*
 * Receives the recognized words once the user confirms them in VoiceInPutView.
 */
package com.fentalix.screensaver.view.content.view.voice;

/**
 * VoiceInPutView 的回调：用户确认了识别出的语音密码。
 */
public interface VoiceInputListener {
	void onPasswordEntered(String password);
}
