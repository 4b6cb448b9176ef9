package com.fentalix.controler.tools.entry;

import android.net.Uri;

import java.io.File;

public class FileUriUtil {
	public static Uri fromFile(File file) {
		return Uri.fromFile(file);
	}

	public static Uri fromPath(String path) {
		return Uri.fromFile(new File(path));
	}
}
