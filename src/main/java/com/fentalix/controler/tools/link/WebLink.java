package com.fentalix.controler.tools.link;

// SKELETON: to be written
public class WebLink {
	public String getTitle() { return null; }
	public String getUrl() { return null; }
}
