/*
 * Appends each event as one line to two copies of a file, one under the app's files dir and one
 * under the external storage root, and deletes both copies when cleared. Each path is built on
 * first use and cached, so the first Context passed decides it. Uploads read only the internal
 * copy.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.os.Environment;

import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.File;

final class EventFileStorage {
	private StringBuilder builder;
	private String externalPath = null;
	private String internalPath = null;
	
	EventFileStorage() {
		builder = new StringBuilder();
	}
	
	private String getExternalPath(final Context context) {
		if (externalPath == null) {
			externalPath = Environment.getExternalStorageDirectory() + "/love_phone/.DataCollect/" + context.getPackageName() + File.separator + "uue.data";
		}
		return externalPath;
	}

	/* 数据存储本机中 */
	private String getInternalPath(final Context context) {
		if (internalPath == null) {
			internalPath = context.getFilesDir() + "/DataCollect" + File.separator + "uue.data";
		}
		return internalPath;
	}
	
	/* 获得文件 */
	protected final File getStorageFile(final Context context) {
		return new File(getInternalPath(context));
	}
	
	/* 写数据到文件 */
	protected final void writeEvent(final Context context, final DataEvent event) {
		StringBuilder dataBuilder = new StringBuilder("");
		builder.delete(0, builder.length());
		// The line is type,event,value,time followed by CRLF; for example, type %s, event click,
		// empty value and time T give %s,click,,T. A null field becomes the text null.
		builder.append(event.getType()+",");
    builder.append(event.getEvent() + ",");
    builder.append(event.getValue() + ",");
    builder.append(event.getTime());
		dataBuilder.append(builder.toString()).append("\r\n");
		/* 写内部存储 */
		NetworkUtil.writeFile(getInternalPath(context), dataBuilder.toString(), true);
		/* 写内存卡 */
		NetworkUtil.writeFile(getExternalPath(context), dataBuilder.toString(), true);
	}

	/* 清空存储区  */
	protected final void clearStorage(final Context context) {
		final File internalFile = new File(getInternalPath(context));
		// File.delete returns false for a missing file, and that result is not checked, so
		// clearing an empty store is a no-op.
		internalFile.delete();
		/* delete external storage file */
		final File externalFile = new File(getExternalPath(context));
		externalFile.delete();
	}
}
