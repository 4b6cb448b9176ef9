package com.fentalix.screensaver.controler.tools;

import com.fentalix.view.tools.image.ImageLoader;

// SKELETON: to be written
public class ImageCacheManager {
	public static ImageCacheManager getInstance() { return null; }
	public void registerCache(ImageLoader loader) {}
}
