package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.fentalix.view.tools.image.ImageLoader;

// SKELETON: to be written
public abstract class GlobalScreenActivity extends Activity {
	public abstract void beforeLaunch();
	public ViewGroup getMainLayout() { return null; }
	public View getScreenSaverLayout() { return null; }
	public ImageLoader getSkinLoader() { return null; }
	public void setSkinPath(String path) {}
	public void onPostUnlock(Intent intent) {}
	protected void unlock(Intent intent) {}
}
