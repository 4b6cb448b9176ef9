/*
 * Shows the stored voice password, a button to re-record it, and three radio buttons for the
 * second password stored under "lock_voice_second_pawwword". Picking pattern or number stores the
 * choice and, when that password is still empty, opens its setup activity. refresh runs each time
 * the view becomes visible. It resets the choice to 0 when the chosen second password is still
 * empty, so a cancelled setup falls back to none.
 */
package com.fentalix.screensaver.view.content.view.voice;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.activity.LockPatternSetActivity;
import com.fentalix.screensaver.view.content.activity.PasswordNumberActivity;
import com.fentalix.tool.ResourceHelper;

/**
 * 语音密码的设置：显示已存的语音密码，重新录入，选第二密码（lock_voice_second_pawwword：0 无，1 图案，2 数字）。
 * 选了图案或数字而还没有这种密码时先去设置它（不改变密码组）。
 */
public class VoiceSettingsView extends LinearLayout implements View.OnClickListener {

	/**
	 * Indexed by the stored second-password value; slot 0 is null because "none" has no password
	 * to check.
	 */
	private static final String[] SECOND_KEYS = { null, "lock_password_nine", "lock_password_number" };

	private VoiceSwitchListener switchListener;
	private TextView passwordText;
	private View changeButton;
	/**
	 * Index i is the button for value i, in the order none, pattern, number.
	 */
	private RadioButton[] secondButtons = new RadioButton[3];

	public VoiceSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Context context = getContext();
		passwordText = (TextView) findViewById(ResourceHelper.getViewId(context, "voice_settings_text_password"));
		changeButton = findViewById(ResourceHelper.getViewId(context, "voice_settings_button_change"));
		changeButton.setOnClickListener(this);
		String[] names = { "voice_settings_radio_none", "voice_settings_radio_pattern", "voice_settings_radio_number" };
		// The names are in value order, so secondButtons[i] stands for value i.
		for (int i = 0; i < 3; i++) {
			secondButtons[i] = (RadioButton) findViewById(ResourceHelper.getViewId(context, names[i]));
			secondButtons[i].setOnClickListener(this);
		}
	}

	public void setSwitchListener(VoiceSwitchListener listener) {
		switchListener = listener;
	}

	/* 显示时重读设置：录入新语音密码后 VoiceLock 直接切回这里 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only becoming visible triggers a reread; hiding does not.
		if (visibility == View.VISIBLE) {
			refresh();
		}
	}

	/* 重读设置；选了第二密码却没设置成（设置页被取消）时退回无 */
	public void refresh() {
		SettingsStore store = SettingsStore.getInstance(getContext());
		passwordText.setText("语音密码：" + store.getString("lock_password_voice"));
		int second = store.getInt("lock_voice_second_pawwword");
		// Example: stored value 1 with an empty pattern password is reset to 0 and saved, so the
		// "none" button is checked.
		if (second > 0 && "".equals(store.getPassword(SECOND_KEYS[second]))) {
			second = 0;
			store.putInt("lock_voice_second_pawwword", 0);
		}
		// The stored value must be 0 to 2, as it indexes the three buttons.
		secondButtons[second].setChecked(true);
	}

	@Override
	public void onClick(View v) {
		if (v == changeButton) {
			if (switchListener != null) {
				switchListener.onSwitchToInput();
			}
			// Return keeps the change button from being compared against the radio buttons.
			return;
		}
		for (int i = 0; i < 3; i++) {
			if (v == secondButtons[i]) {
				SettingsStore store = SettingsStore.getInstance(getContext());
				// Stored before the setup activity opens; if setup is left with the password still
				// empty, refresh on the next show sets it back to 0.
				store.putInt("lock_voice_second_pawwword", i);
				if (i > 0 && "".equals(store.getPassword(SECOND_KEYS[i]))) {
					Intent intent = new Intent(getContext(),
							i == 1 ? LockPatternSetActivity.class : PasswordNumberActivity.class);
					// Tells the setup activity which password key to fill.
					intent.putExtra("key", SECOND_KEYS[i]);
					intent.putExtra("father_change", false);
					getContext().startActivity(intent);
				}
			}
		}
	}
}
