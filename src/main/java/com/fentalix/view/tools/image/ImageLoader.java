package com.fentalix.view.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.HashMap;

/**
 * Loads images from files, keeping the decoded bitmaps. Each call returns a new Drawable, so one
 * image can be the background of several views.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private Context context;
	/* 键为路径加修改时间，文件换了就重新读 */
	private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/* dir/name的图片；没有该文件或读不出时返回null */
	public synchronized Drawable getDrawable(String name, String dir) {
		if (name == null) {
			return null;
		}
		File file = new File(dir, name);
		if (!file.isFile()) {
			return null;
		}
		String key = file.getPath() + ":" + file.lastModified();
		Bitmap bitmap = cache.get(key);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap == null) {
				return null;
			}
			cache.put(key, bitmap);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public synchronized void clearCache() {
		cache.clear();
	}
}
