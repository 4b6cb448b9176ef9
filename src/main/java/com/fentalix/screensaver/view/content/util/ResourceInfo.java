/*
 * Combines static helpers with a plain holder of string fields for a downloadable resource. The
 * helpers report free internal storage and free and total external storage in bytes, and one shows
 * an evaluation dialog with four localized strings. The storage helpers multiply the StatFs block
 * size by a block count, and the holder's setters and getters only store and return values.
 */
package com.fentalix.screensaver.view.content.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.fentalix.tool.ResourceHelper;

import java.io.File;

public class ResourceInfo {

	private String id;
	private String name;
	private String author;
	private String time;
	private String size;
	private String url;

	private String path;

	/**
	 * Returns free bytes on the data partition as block size times available blocks, e.g. 4096 ×
	 * 250000 = 1,024,000,000. Both factors are held as long, so the product is computed in long
	 * range.
	 */
	public static long getAvailableInternalStorage() {
		File dir = Environment.getDataDirectory();
		StatFs sfs = new StatFs(dir.getPath());
		long blockSize;
		long availCount;
		long availSize;
		blockSize = sfs.getBlockSize();
		availCount = sfs.getAvailableBlocks();
		availSize = blockSize * availCount;

		return availSize;
	}

	public static void showEvaluateDialog(Context context) {
		// The four texts are looked up by resource name through ResourceHelper, in the order
		// title, message, positive label and negative label.
		EvaluateDialog dialog = new EvaluateDialog(context, context
				.getString(ResourceHelper.getStringId(context,
						"toast_evaluate_title")), context
				.getString(ResourceHelper.getStringId(context, "toast_evaluate_message")),
				context.getString(ResourceHelper.getStringId(context,
						"toast_evaluate_positive")), context
						.getString(ResourceHelper.getStringId(context,
								"toast_evaluate_negative")), context);
		dialog.show();
	}

	public static long getExternalAvailableSize() {
		long externalSize = 0;
		// Returns 0 when external storage is not mounted, so 0 can mean either no storage or no
		// free space.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			externalSize = availableBlocks * blockSize;
		}
		return externalSize;
	}

	public static long getExternalTotalSize() {
		long externalSize = 0;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			externalSize = totalBlocks * blockSize;
		}
		return externalSize;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSize() {
		return this.size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return this.name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTime() {
		return this.time;
	}

	public String getUrl() {
		return this.url;
	}

	public String getPath() {
		return this.path;
	}
}
