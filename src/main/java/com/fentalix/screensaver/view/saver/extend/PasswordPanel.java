/*
 * Numeric keypad panel. It inflates a PasswordKeyboard, compares each entered code with the
 * "lock_password_number" value that refresh loads, and calls onDeciphering on a match or shows a
 * toast otherwise. The change button reaches onRestoreUnlock through ChangeButtonListener. refresh
 * must run before input is checked: until then expectedPassword is null, and equals(null) is
 * false, so every entry is rejected.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.screensaver.view.tools.PasswordKeyboardListener;
import com.fentalix.tool.ResourceHelper;

public final class PasswordPanel implements PasswordKeyboardListener {

	private PasswordKeyboard keyboard;

	/**
	 * Package-private so ChangeButtonListener can read it. Both listeners and both compare methods
	 * check it for null, so input after release does not reach the activity.
	 */
	UnlockCallback callback;

	private Context context;

	private String expectedPassword;

	public PasswordPanel(Context context) {
		this.context = context;
		keyboard = (PasswordKeyboard) View.inflate(context, ResourceHelper
				.getLayoutId(context, "layout_password_keyboard"), null);
		keyboard.setKeyboardListener(this);
		// The submit key is hidden, so the keyboard offers no visible submit button.
		keyboard.setSubmitVisible(false);
		changeButton = ((ImageView) keyboard
						.findViewById(ResourceHelper.getId(context,"password_keyboard_image_change_unlock")));
		changeButton.setOnClickListener(new ChangeButtonListener(this));
		// View.setAlpha does not exist before API 11, so there the call throws an Error. The
		// fallback applies a 10 ms AlphaAnimation with fillAfter, which leaves the third child at
		// the same 40% opacity.
		try {
			keyboard.getChildAt(2).setAlpha(0.4f);
		} catch (Error e) {
			Animation animation=new AlphaAnimation(1f, 0.4f);
			animation.setDuration(10);
			animation.setFillAfter(true);
			keyboard.getChildAt(2).startAnimation(animation);
		}
	}

	private ImageView changeButton;

	public final void refresh() {
		expectedPassword = SettingsStore.getInstance(context).getPassword(
				"lock_password_number");
		// The change button shows only when this keypad is a secondary method (the lock group is
		// not the numeric one) and startVoiceRecognition returns true. In every other case it is
		// GONE, so it takes no space.
		if (!"lock_password_number".equals(SettingsStore.getInstance(context)
				.getString("lock_password_group"))
				&& VoiceController.getInstance(context)
						.startVoiceRecognition(context)) {
			changeButton.setVisibility(View.VISIBLE);
		} else {
			changeButton.setVisibility(View.GONE);
		}
	}

	public final void setCallback(UnlockCallback callback) {
		this.callback = callback;
	}

	public final View getView() {
		return keyboard;
	}

	/**
	 * Drops the callback, keyboard and context. The activity calls this from onDestroy.
	 */
	public final void release() {
		callback = null;
		keyboard = null;
		context = null;
	}

	public final void resetInput() {
		keyboard.clear();
	}

	@Override
	public final void onComplete(String password) {
		// A match with no callback set does nothing. Any mismatch shows a long toast saying the
		// password is wrong.
		if (password.equals(expectedPassword)) {
			if (callback != null) {
				callback.onDeciphering();
			}
		} else {
			Toast.makeText(keyboard.getContext(), "密码错误，请重试！", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public final void onSubmit(String password) {
		// Same check as onComplete, for input the keyboard delivers as a submit.
		if (password.equals(expectedPassword)) {
			if (callback != null) {
				callback.onDeciphering();
			}
		} else {
			Toast.makeText(keyboard.getContext(), "密码错误，请重试！", Toast.LENGTH_LONG)
					.show();
		}
	}

}
