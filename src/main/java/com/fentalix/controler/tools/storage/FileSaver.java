/*
 * Copies an InputStream into folder/name, creating missing folders first and overwriting any
 * existing file.
 */
package com.fentalix.controler.tools.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把流写入文件
 */
public class FileSaver {
	public void save(String folder, String name, InputStream in) throws IOException {
		new File(folder).mkdirs();
		OutputStream out = new FileOutputStream(new File(folder, name));
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Closing in the finally block means the caller must not reuse the input stream after
			// save, whether it succeeded or threw.
			out.close();
			in.close();
		}
	}
}
