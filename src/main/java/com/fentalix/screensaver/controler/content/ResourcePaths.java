package com.fentalix.screensaver.controler.content;

import android.content.Context;

/**
 * Folders of the applied lock-screen resource. The resource folder holds the resource's files
 * (the panels' background "screensaver_operation_bg_img.jpg"); the skin folder holds the applied
 * skin, whose SKIN_IMAGE is the lock surface's background. Both may be empty: the lock screen then
 * shows its plain look.
 */
public class ResourcePaths {
	/* 皮肤目录里锁屏底图的文件名 */
	public static final String SKIN_IMAGE = "screensaver_bg_img.jpg";

	public static String getResourceDir(Context context) {
		return context.getFilesDir() + "/resource/";
	}

	public static String getSkinPath(Context context) {
		return context.getFilesDir() + "/skin/";
	}
}
