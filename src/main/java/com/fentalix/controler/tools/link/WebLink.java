/*
 * An immutable pair of a display title and a full URL, as produced by LinkManager.getLinks.
 */
package com.fentalix.controler.tools.link;

/* 一个网页链接：标题和地址 */
public class WebLink {
	private String title;
	private String url;

	public WebLink(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
