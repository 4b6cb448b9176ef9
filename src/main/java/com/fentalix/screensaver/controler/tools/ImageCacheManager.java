package com.fentalix.screensaver.controler.tools;

import com.fentalix.view.tools.image.ImageLoader;

/**
 * Keeps one skin cache at a time: each new lock screen registers its skin loader, and the loader
 * registered before it drops its bitmaps.
 */
public class ImageCacheManager {
	private static ImageCacheManager instance;

	private ImageLoader current;

	public static synchronized ImageCacheManager getInstance() {
		if (instance == null) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	public synchronized void registerCache(ImageLoader loader) {
		if (current != null && current != loader) {
			current.clearCache();
		}
		current = loader;
	}
}
