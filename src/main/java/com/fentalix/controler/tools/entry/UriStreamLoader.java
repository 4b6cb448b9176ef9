package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

// SKELETON: to be written
public class UriStreamLoader {
	public UriStreamLoader(Uri uri) {}
	public InputStream openStream(Context context) throws IOException { return null; }
}
