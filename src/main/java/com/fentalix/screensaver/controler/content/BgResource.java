package com.fentalix.screensaver.controler.content;

// SKELETON: to be written
public class BgResource {
	public String getName() { return null; }
	public String getDownloadStatus() { return null; }
}
