package com.fentalix.controler.tools.download;

// SKELETON: to be written
public class DownloadTask {
	public Object data;
	public boolean inMemory;
	public int mode;
	public String name;
	public String savePath;
	public boolean showNotification;
	public Object tag;
	public long timeout;
	public String url;
}
