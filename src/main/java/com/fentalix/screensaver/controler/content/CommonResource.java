package com.fentalix.screensaver.controler.content;

// SKELETON: to be written
public class CommonResource {
	public String getResourceId() { return null; }
	public String getResourceTitle() { return null; }
	public String getResourceAuthor() { return null; }
	public String getResourceSize() { return null; }
	public int getDownloadPoint() { return 0; }
	public int getPayPoint() { return 0; }
	public String getLastOperationTime() { return null; }
	public boolean getInnerWallpaper() { return false; }
	public boolean isSkin() { return false; }
	public boolean getIsAD() { return false; }
	public String getIntroduction() { return null; }
}
