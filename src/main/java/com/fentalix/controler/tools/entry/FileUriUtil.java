package com.fentalix.controler.tools.entry;

import android.net.Uri;
import java.io.File;

// SKELETON: to be written
public class FileUriUtil {
	public static Uri fromFile(File file) { return null; }
	public static Uri fromPath(String path) { return null; }
}
