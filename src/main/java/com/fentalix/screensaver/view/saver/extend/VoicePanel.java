/*
 * Voice unlock panel. Pressing the speak button starts listening through VoiceController.
 * Releasing it shows a spinning indicator until VoiceRecognizerCallback delivers a result or an
 * error, and the recognized text is compared with the stored "lock_password_voice" phrase. The
 * flags recognizing (set on release while a result is awaited) and resultReady (set when a result
 * or error arrives, or stopRecognition runs) are shared with that callback. The icons image asks
 * the activity to switch to the secondary unlock method.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.screensaver.controler.tools.VoiceRecognitionListener;
import com.fentalix.tool.ResourceHelper;
import com.mining.app.zxing.decoding.LockScreenUtil;

public final class VoicePanel implements View.OnClickListener, View.OnTouchListener {

	private RelativeLayout rootView;

	ImageView speakButton;
	ImageView speakBackground;
	private ImageView circleImage;
	
	private ImageView ringImage;
	
	private ImageView iconsImage;
	
	ImageView recognizingImage;
	
	/**
	 * True from finger release until a result or error arrives. A press while it is true does
	 * nothing.
	 */
	boolean recognizing = false;
	/**
	 * Lets a release that comes after the result has already arrived skip the indicator and toast.
	 */
	boolean resultReady = false;

	Context context;

	/**
	 * Installed again on the shared VoiceController instance at every press, before listening
	 * starts.
	 */
	private VoiceRecognitionListener recognizerCallback = new VoiceRecognizerCallback(
			this);

	VoiceUnlockCallback callback;

	/**
	 * Loaded by refresh and read by VoiceRecognizerCallback. It is null before refresh runs, so no
	 * result can match.
	 */
	String expectedPassword;

	public VoicePanel(Context context) {
		this.context = context;
		rootView = (RelativeLayout) View.inflate(context, ResourceHelper
				.getLayoutId(context, "layout_pattern_voice"), null);

		speakButton = (ImageView) rootView
				.findViewById(ResourceHelper.getId(context, "pattern_voice_image_speek"));
		speakButton.setOnTouchListener(this);

		speakBackground = (ImageView) rootView.findViewById(ResourceHelper.getId(context,
				"pattern_voice_image_speak_bg"));
		speakBackground.setOnTouchListener(this);

		circleImage = (ImageView) rootView
				.findViewById(ResourceHelper.getId(context, "pattern_voice_image_circle"));

		ringImage = (ImageView) rootView
				.findViewById(ResourceHelper.getId(context, "pattern_voice_image_ring"));

		iconsImage = (ImageView) rootView
				.findViewById(ResourceHelper.getId(context, "pattern_voice_image_icons"));
		iconsImage.setOnClickListener(this);
		recognizingImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context,
				"pattern_voice_image_reconging"));
	}

	/**
	 * Stops the halo animations, swaps in the sleep images and disables both speak views. Callers
	 * that end recognition enable the views again afterwards.
	 */
	final void showSleepState() {
		speakButton.setEnabled(false);
		speakBackground.setEnabled(false);
		circleImage.clearAnimation();
		ringImage.clearAnimation();
		speakButton.setImageResource(ResourceHelper.getDrawableId(context, "mobvoi_speech_sleep"));
		speakBackground.setImageResource(ResourceHelper.getDrawableId(context,
				"mobvoi_speech_awake_1"));
	}

	public final void refresh() {
		expectedPassword = SettingsStore.getInstance(context).getPassword(
				"lock_password_voice");
		// A second-password setting of 0 means no secondary method exists, so the switch icon is
		// GONE.
		if (SettingsStore.getInstance(context).getInt("lock_voice_second_pawwword") == 0) {
			iconsImage.setVisibility(View.GONE);
		} else {
			iconsImage.setVisibility(View.VISIBLE);
		}
	}

	public final void setCallback(VoiceUnlockCallback callback) {
		this.callback = callback;
	}

	public final View getView() {
		return rootView;
	}

	/**
	 * Called from the activity's onStop. It leaves the panel idle with the views enabled.
	 * resultReady stays true until the next press clears it.
	 */
	public final void stopRecognition() {
		resultReady = true;
		recognizing = false;
		showSleepState();
		recognizingImage.clearAnimation();
		recognizingImage.setVisibility(View.GONE);
		speakButton.setEnabled(true);
		speakBackground.setEnabled(true);
	}

	public final void release() {
		callback = null;
		context = null;

		rootView = null;
	}

	@Override
	public final void onClick(View v) {
		// Only the icons image has this listener. Its clicks are ignored once release has cleared
		// the callback.
		if (v == iconsImage && callback != null) {
			callback.changeUnLock();
		}
	}

	/**
	 * Empty. resetPanels and PanelResetTask call it as the voice panel's reset step.
	 */
	public static void doNothing() {

	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Both speak views share this handler. On a press while idle, it clears the flags, starts
		// one halo animation on the circle and the ring, shows the awake images and begins
		// listening.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!recognizing) {
				recognizing = false;
				resultReady = false;
				speakButton.setEnabled(true);
				speakBackground.setEnabled(true);
				Animation animation = LockScreenUtil.createVoiceHaloAnimation();
				circleImage.startAnimation(animation);
				ringImage.startAnimation(animation);
				speakButton.setImageResource(ResourceHelper.getDrawableId(context,
						"mobvoi_speech_sleep_1"));
				speakBackground.setImageResource(ResourceHelper.getDrawableId(context,
						"mobvoi_speech_awake"));
				VoiceController.getInstance(context).setCallback(
						recognizerCallback);
				VoiceController.getInstance(context).startListening(context);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (resultReady) {
				return false;
			} else {
				recognizing = true;
				Animation animation = new RotateAnimation(0, 360,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				animation.setRepeatCount(Animation.INFINITE);
				animation.setDuration(500);
				recognizingImage.startAnimation(animation);
				recognizingImage.setVisibility(View.VISIBLE);
				Toast.makeText(context, "正在识别...", Toast.LENGTH_LONG).show();
				showSleepState();
			}
		}
		// Every other action, including moves, is consumed.
		return true;
	}

}
