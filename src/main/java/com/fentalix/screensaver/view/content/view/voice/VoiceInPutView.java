/*
 * Records a spoken password. The speak button points VoiceController's callbacks at this view and
 * starts listening; onReady, onError and onResult update the text. A non-empty result is kept and
 * enables confirm, which passes the kept words to the listener. reset clears the words and
 * disables confirm.
 */
package com.fentalix.screensaver.view.content.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.screensaver.controler.tools.VoiceRecognitionListener;
import com.fentalix.tool.ResourceHelper;
import com.mobvoi.streaming.ErrorCode;

/**
 * 录入语音密码：点说话键说一句，显示识别出的文字，点确定交给 listener。
 */
public class VoiceInPutView extends LinearLayout implements View.OnClickListener, VoiceRecognitionListener {

	private VoiceInputListener listener;
	private TextView wordsText;
	private View speakButton, confirmButton;
	/**
	 * Last recognized text; null after reset.
	 */
	private String words;

	public VoiceInPutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Context context = getContext();
		wordsText = (TextView) findViewById(ResourceHelper.getViewId(context, "voice_input_text_words"));
		speakButton = findViewById(ResourceHelper.getViewId(context, "voice_input_button_speak"));
		speakButton.setOnClickListener(this);
		confirmButton = findViewById(ResourceHelper.getViewId(context, "voice_input_button_confirm"));
		confirmButton.setOnClickListener(this);
		// Runs after the views are found, because reset writes to wordsText and confirmButton.
		reset();
	}

	public void setInputListener(VoiceInputListener listener) {
		this.listener = listener;
	}

	public void reset() {
		words = null;
		wordsText.setText("点击说话，说出你的语音密码");
		confirmButton.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		if (v == speakButton) {
			VoiceController controller = VoiceController.getInstance(getContext());
			// The callback is set before listening starts so that onReady, onError and onResult
			// for this session reach this view.
			controller.setCallback(this);
			controller.startListening(getContext());
			wordsText.setText("正在听…");
		} else if (v == confirmButton && listener != null) {
			listener.onPasswordEntered(words);
		}
	}

	@Override
	public void onReady() {
		wordsText.setText("请说话");
	}

	@Override
	public void onError(ErrorCode error) {
		wordsText.setText("没有听清，请再说一次（" + error + "）");
	}

	@Override
	public void onResult(String result) {
		// A null or empty result is shown as NO_MATCH and returns early, so words and the confirm
		// button keep their earlier state.
		if (result == null || "".equals(result)) {
			onError(ErrorCode.NO_MATCH);
			return;
		}
		words = result;
		wordsText.setText(result);
		confirmButton.setEnabled(true);
	}
}
