package com.fentalix.screensaver.view.saver.display;

/**
 * 屏幕尺寸，锁屏启动时记下（像素）
 */
public class ScreenInfo {
	public static int screenWidth;
}
