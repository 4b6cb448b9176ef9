package com.fentalix.screensaver.controler.tools;

// SKELETON: to be written
public abstract class ResourceCallback {
	public void onStart() {}
	public void onFinish(String result) {}
}
