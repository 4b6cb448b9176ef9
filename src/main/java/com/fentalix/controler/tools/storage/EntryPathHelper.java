/*
 * Maps a module folder name to a data path under the app's internal files directory and a download
 * path under external storage. Neither directory is created here.
 */
package com.fentalix.controler.tools.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 某一模块的数据目录(应用内部)与下载目录(存储卡，安装程序可读)
 */
public class EntryPathHelper {
	private String folder;

	public EntryPathHelper(String folder) {
		this.folder = folder;
	}

	public String getDataFolder(Context context) {
		return context.getFilesDir() + File.separator + folder;
	}

	public String getDownloadFolder(Context context) {
		// Example: the folder "weather" gives <external storage>/love_phone/weather/download.
		return Environment.getExternalStorageDirectory() + "/love_phone/" + folder + "/download";
	}
}
