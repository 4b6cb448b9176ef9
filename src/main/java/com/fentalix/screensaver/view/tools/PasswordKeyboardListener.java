package com.fentalix.screensaver.view.tools;

/**
 * PasswordKeyboard 的回调。
 */
public interface PasswordKeyboardListener {
	/* 输入长度达到已存数字密码的长度 */
	void onComplete(String password);
	/* 按了确定键 */
	void onSubmit(String password);
}
