/*
 * Base lock-screen activity. onCreate shows the window over the system lock screen and records the
 * screen width. It then runs the subclass's beforeLaunch and inflates the main layout. The lock
 * surface gets the chosen background when this is the current skin, else the skin image. The
 * static lockedScreen names the class of the lock screen now shown; it is cleared on unlock, or on
 * destroy when it still names this class.
 */
package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.screensaver.view.saver.display.ScreenInfo;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.image.ImageLoader;

/**
 * Base of a lock screen. onCreate runs beforeLaunch (where a subclass sets the skin path), then
 * shows the main layout "layout_screen_saver": the lock surface (SSLayout, with the skin's
 * ResourcePaths.SKIN_IMAGE as background when there is one) under the three panel containers.
 * The unlock gesture calls onPostUnlock, whose plain form unlocks.
 */
public abstract class GlobalScreenActivity extends Activity {
	/* 正在显示、尚未解开的锁屏；Home键界面据此回到锁屏 */
	static Class<? extends GlobalScreenActivity> lockedScreen;

	private ViewGroup mainLayout;
	private SSLayout screenSaverLayout;
	/**
	 * Created on first use by getSkinLoader.
	 */
	private ImageLoader skinLoader;
	/**
	 * Set by the subclass through setSkinPath, normally in beforeLaunch.
	 */
	private String skinPath;

	public abstract void beforeLaunch();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 盖在系统锁屏之上
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Stored before beforeLaunch, so the subclass can already read it there.
		ScreenInfo.screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Must run before the skin lookup below, since it is where skinPath gets set.
		beforeLaunch();
		mainLayout = (ViewGroup) View.inflate(this, ResourceHelper.getLayoutId(this, "layout_screen_saver"), null);
		screenSaverLayout = (SSLayout) mainLayout.findViewById(ResourceHelper.getId(this, "screen_saver_layout_saver"));
		Drawable skin = getSkinLoader().getDrawable(ResourcePaths.SKIN_IMAGE, skinPath);
		// 锁屏（不是预览）上，背景列表里选中的背景优先
		Drawable chosen = ResourcePaths.getSkinPath(this).equals(skinPath) ? ContentManager.getChosenBackground(this) : null;
		if (chosen != null) {
			skin = chosen;
		}
		// With neither a chosen background nor a skin image, the layout keeps its own background.
		if (skin != null) {
			screenSaverLayout.setBackgroundDrawable(skin);
		}
		setContentView(mainLayout);
		// Recorded as the concrete subclass, so the Home screen can bring back this exact lock
		// screen.
		lockedScreen = getClass();
	}

	public ViewGroup getMainLayout() {
		return mainLayout;
	}

	public View getScreenSaverLayout() {
		return screenSaverLayout;
	}

	public ImageLoader getSkinLoader() {
		if (skinLoader == null) {
			skinLoader = new ImageLoader(this);
		}
		return skinLoader;
	}

	public void setSkinPath(String path) {
		skinPath = path;
	}

	/**
	 * The unlock gesture calls this; subclasses can override it to act before unlocking, and the
	 * base form unlocks at once.
	 */
	public void onPostUnlock(Intent intent) {
		unlock(intent);
	}

	/* 结束锁屏，有目标时打开它 */
	protected void unlock(Intent intent) {
		// Cleared before finishing so the Home screen no longer returns to this lock screen.
		lockedScreen = null;
		finish();
		if (intent != null) {
			startActivity(intent);
		}
	}

	/* 下次显示时把手在起点 */
	@Override
	protected void onStop() {
		super.onStop();
		// Puts the handle back at its start so the next showing begins unlocked-state free.
		screenSaverLayout.resetState();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still names this class, so a lock screen of another class created
		// meanwhile stays recorded.
		if (lockedScreen == getClass()) {
			lockedScreen = null;
		}
		super.onDestroy();
	}
}
