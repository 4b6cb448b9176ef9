package com.fentalix.controler.tools.entry.ads;

// SKELETON: to be written
public class AdInfo {
	public String getId() { return null; }
	public String getPackageName() { return null; }
	public void setTitle(String title) {}
	public void setInfo(String info) {}
}
