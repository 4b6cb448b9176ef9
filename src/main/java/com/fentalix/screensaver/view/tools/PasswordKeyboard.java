package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.tool.ResourceHelper;

/**
 * 数字键盘，layout_password_keyboard 的根视图：数字键、删除键、确定键。
 * 输入长度达到已存数字密码的长度时 onComplete，按确定键时 onSubmit。
 */
public class PasswordKeyboard extends LinearLayout implements View.OnClickListener {

	private PasswordKeyboardListener listener;
	private TextView textView;
	private View[] digitKeys = new View[10];
	private View deleteKey, submitKey;
	private StringBuilder text = new StringBuilder();

	public PasswordKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Context context = getContext();
		textView = (TextView) findViewById(ResourceHelper.getViewId(context, "password_keyboard_text"));
		for (int i = 0; i < 10; i++) {
			digitKeys[i] = findViewById(ResourceHelper.getViewId(context, "password_keyboard_key_" + i));
			digitKeys[i].setOnClickListener(this);
		}
		deleteKey = findViewById(ResourceHelper.getViewId(context, "password_keyboard_key_delete"));
		deleteKey.setOnClickListener(this);
		submitKey = findViewById(ResourceHelper.getViewId(context, "password_keyboard_key_submit"));
		submitKey.setOnClickListener(this);
	}

	public void setKeyboardListener(PasswordKeyboardListener listener) {
		this.listener = listener;
	}

	/* 隐藏时保留位置，键盘排列不变 */
	public void setSubmitVisible(boolean visible) {
		submitKey.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void clear() {
		text.setLength(0);
		showText();
	}

	private void showText() {
		StringBuilder dots = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			dots.append('●');
		}
		textView.setText(dots);
	}

	@Override
	public void onClick(View v) {
		if (v == submitKey) {
			if (listener != null) {
				listener.onSubmit(text.toString());
			}
			return;
		}
		if (v == deleteKey) {
			if (text.length() > 0) {
				text.deleteCharAt(text.length() - 1);
			}
			showText();
			return;
		}
		for (int i = 0; i < 10; i++) {
			if (v == digitKeys[i]) {
				text.append(i);
			}
		}
		showText();
		// 没有存数字密码时不会自动完成
		int length = SettingsStore.getInstance(getContext()).getPassword("lock_password_number").length();
		if (length > 0 && text.length() == length && listener != null) {
			listener.onComplete(text.toString());
		}
	}
}
