/*
 * The callback that VoiceController.setCallback takes: readiness, an error code from the streaming
 * library, or the recognised text.
 */
package com.fentalix.screensaver.controler.tools;

import com.mobvoi.streaming.ErrorCode;

/**
 * 语音识别的回调（VoiceController.setCallback），在主线程上调用。
 */
public interface VoiceRecognitionListener {
	void onReady();
	void onError(ErrorCode error);
	/* 第一条识别结果，没有结果时为 null */
	void onResult(String result);
}
