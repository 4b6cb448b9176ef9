package com.fentalix.screensaver.view.tools;

// SKELETON: to be written
public interface PasswordKeyboardListener {
	void onComplete(String password);
	void onSubmit(String password);
}
