/*
 * Queued task that prepares the stored event file and then uploads it.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;

final class UploadTask implements Runnable {
	private EventUploader uploader;
	private final File file;
	private final ResultCallback callback;
	private final Context context;

	UploadTask(EventUploader uploader, File file, ResultCallback callback, Context context) {
		this.uploader = uploader;
		this.file = file;
		this.callback = callback;
		this.context = context;
	}

	public final void run() {
		// If readFile returns null, nothing is uploaded and the callback is not called.
		String storedData = NetworkUtil.readFile(file.toString());
		if (storedData != null) {
			// If placeholder differs from "%s", each "%s" in the file is replaced and the file is
			// rewritten before upload. Otherwise, a file still holding "%s" is reported as result
			// 1 and kept. replaceAll treats $ and \ in the replacement as special.
			if (!"%s".equals(Placeholders.placeholder)) {
				storedData = storedData.replaceAll("%s", Placeholders.placeholder);
				NetworkUtil.writeFile(file.toString(), storedData, false);
			} else if (storedData.contains("%s")) {
				/* 占位符尚未替换，不上传 */
				callback.onResult(1);
				return;
			}
			DataCollector.uploadFile(context, file, uploader.baseUrl, callback);
		}
	}
}
