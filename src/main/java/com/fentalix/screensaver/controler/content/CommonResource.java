/*
 * Holds one lock-screen resource built by fromJson from a server JSON item; fields are set there
 * and only read afterwards. Flags arrive as strings and are true only for exactly "1". previews is
 * a comma-separated list of paths. Being Serializable lets it travel in a Bundle or Intent.
 */
package com.fentalix.screensaver.controler.content;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一个锁屏资源（服务器列表中的一项）。地址都是相对服务器的路径。
 */
public class CommonResource implements Serializable {
	private static final long serialVersionUID = 1L;

	private String resourceId;
	private String resourceTitle;
	private String resourceAuthor;
	private String resourceSize;
	private int downloadPoint;
	private int payPoint;
	private String lastOperationTime;
	private boolean innerWallpaper;
	private boolean skin;
	private boolean isAD;
	private String introduction;
	private String iconUrl;
	private String[] previewUrls;
	private String packageUrl;

	public static CommonResource fromJson(JSONObject json) {
		CommonResource res = new CommonResource();
		res.resourceId = json.optString("id");
		res.resourceTitle = json.optString("title");
		res.resourceAuthor = json.optString("author");
		// Unlike the other strings, a missing size stays null instead of becoming an empty string.
		res.resourceSize = json.optString("size", null);
		// Missing or non-numeric counts become 0, which for point reads as free.
		res.downloadPoint = json.optInt("downloads");
		res.payPoint = json.optInt("point");
		res.lastOperationTime = json.optString("time");
		res.innerWallpaper = "1".equals(json.optString("wallpaper"));
		res.skin = "1".equals(json.optString("skin"));
		res.isAD = "1".equals(json.optString("ad"));
		res.introduction = json.optString("intro");
		res.iconUrl = json.optString("icon");
		String previews = json.optString("previews");
		// An empty string gives an empty array rather than one empty path; "a.jpg,b.jpg" gives two
		// urls, and loadBitmap uses the first.
		res.previewUrls = previews.length() == 0 ? new String[0] : previews.split(",");
		res.packageUrl = json.optString("package");
		return res;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceTitle() {
		return resourceTitle;
	}

	public String getResourceAuthor() {
		return resourceAuthor;
	}

	/* 如"1.52MB"、"800.27KB" */
	public String getResourceSize() {
		return resourceSize;
	}

	/* 下载次数 */
	public int getDownloadPoint() {
		return downloadPoint;
	}

	/* 价格（积分），0为免费 */
	public int getPayPoint() {
		return payPoint;
	}

	public String getLastOperationTime() {
		return lastOperationTime;
	}

	/* 资源包里带壁纸 */
	public boolean getInnerWallpaper() {
		return innerWallpaper;
	}

	/* 资源包里带快捷栏皮肤（面板背景） */
	public boolean isSkin() {
		return skin;
	}

	public boolean getIsAD() {
		return isAD;
	}

	/* 广告资源为"ad_广告id" */
	public String getIntroduction() {
		return introduction;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String[] getPreviewUrls() {
		return previewUrls;
	}

	public String getPackageUrl() {
		return packageUrl;
	}
}
