/*
 * Recognition listener for one VoicePanel that writes the panel's package-private state directly.
 * onError and onResult both return the panel to idle: resultReady true, recognizing false,
 * indicator hidden, speak views enabled again. onResult then compares the recognized text with the
 * panel's expected phrase and either calls onDeciphering or shows a toast. onReady does nothing.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.controler.tools.VoiceRecognitionListener;
import com.mobvoi.streaming.ErrorCode;

final class VoiceRecognizerCallback implements VoiceRecognitionListener {
	private VoicePanel panel;

	VoiceRecognizerCallback(VoicePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onReady() {
		
	}

	@Override
	public final void onError(final ErrorCode error) {
		// A null error skips the toast but still resets the panel.
		if (error != null) {
			Toast.makeText(panel.context, error.toString(),
					Toast.LENGTH_LONG).show();
		}
		panel.resultReady = true;
		panel.recognizing = false;
		panel.showSleepState();
		panel.recognizingImage.clearAnimation();
		panel.recognizingImage.setVisibility(View.GONE);
		panel.speakButton.setEnabled(true);
		panel.speakBackground.setEnabled(true);
	}

	@Override
	public final void onResult(final String result) {

		panel.resultReady = true;
		panel.recognizing = false;
		panel.showSleepState();
		panel.recognizingImage.clearAnimation();
		panel.recognizingImage.setVisibility(View.GONE);
		panel.speakButton.setEnabled(true);
		panel.speakBackground.setEnabled(true);


		// A null result takes the mismatch branch, and string concatenation shows it as "null" in
		// the toast. A match with no callback set does nothing.
		if (result != null && result.equals(panel.expectedPassword)) {
			if (panel.callback != null) {
				panel.callback.onDeciphering();
			}
		} else {

			Toast.makeText(panel.context, "密码错误：" + result,
					Toast.LENGTH_LONG).show();
		}
	}
}
