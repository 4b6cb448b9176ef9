package com.fentalix.screensaver.controler.tools;

import com.mobvoi.streaming.ErrorCode;

// SKELETON: to be written
public interface VoiceRecognitionListener {
	void onReady();
	void onError(ErrorCode error);
	void onResult(String result);
}
