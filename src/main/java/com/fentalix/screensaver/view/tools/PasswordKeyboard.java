package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SKELETON: to be written
public class PasswordKeyboard extends LinearLayout {
	public PasswordKeyboard(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setKeyboardListener(PasswordKeyboardListener listener) {}
	public void setSubmitVisible(boolean visible) {}
	public void clear() {}
}
