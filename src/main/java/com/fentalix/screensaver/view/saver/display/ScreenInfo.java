package com.fentalix.screensaver.view.saver.display;

// SKELETON: to be written
public class ScreenInfo {
	public static int screenWidth;
}
