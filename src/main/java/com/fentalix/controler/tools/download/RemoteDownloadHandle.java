package com.fentalix.controler.tools.download;

import android.content.Context;

// SKELETON: to be written
public class RemoteDownloadHandle {
	public RemoteDownloadHandle(Context context) {}
}
