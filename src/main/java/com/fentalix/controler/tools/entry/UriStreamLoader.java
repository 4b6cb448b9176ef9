package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 打开Uri指向的内容：http链接、本地文件或ContentResolver能打开的Uri
 */
public class UriStreamLoader {
	private Uri uri;

	public UriStreamLoader(Uri uri) {
		this.uri = uri;
	}

	public InputStream openStream(Context context) throws IOException {
		String scheme = uri.getScheme();
		if ("http".equals(scheme) || "https".equals(scheme)) {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			return conn.getInputStream();
		}
		if ("file".equals(scheme)) {
			return new FileInputStream(uri.getPath());
		}
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("cannot open " + uri);
		}
		return in;
	}
}
