/*
 * One background. Its name is also its local file name, and the urls point to the server copy;
 * ContentManager passes null urls for local ones. The status is read live from whether file is a
 * regular file, so deleting the file turns it to NOT_DOWNLOADED.
 */
package com.fentalix.screensaver.controler.content;

import java.io.File;

/**
 * 一张背景。名字即本地文件名，文件在背景目录里时为已下载（"downloaded"）。
 */
public class BgResource {
	public static final String DOWNLOADED = "downloaded";
	public static final String NOT_DOWNLOADED = "undownloaded";

	private String name;
	private String thumbUrl;
	private String imageUrl;
	private File file;

	public BgResource(String name, String thumbUrl, String imageUrl, File file) {
		this.name = name;
		this.thumbUrl = thumbUrl;
		this.imageUrl = imageUrl;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	/* 缩略图地址，本地背景为null */
	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public File getFile() {
		return file;
	}

	public String getDownloadStatus() {
		return file.isFile() ? DOWNLOADED : NOT_DOWNLOADED;
	}
}
