package com.fentalix.controler.tools.entry.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条广告：文字、应用包名、展示方式，以及图片和安装包在服务器上的路径
 */
public class AdInfo {
	private String id;
	private String title;
	private String info;
	private String packageName;
	private String showType;
	private String apkUrl;
	/* 图片路径，下标即图片类型：0 图标，1 未用，2 横幅，3 截图 */
	private String[] imageUrls = new String[4];

	/* 由服务器返回的 json 解析 */
	static AdInfo parse(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		AdInfo adInfo = new AdInfo();
		adInfo.id = obj.getString("id");
		adInfo.title = obj.optString("title");
		adInfo.info = obj.optString("text");
		adInfo.packageName = obj.optString("package");
		adInfo.showType = obj.optString("show_type");
		adInfo.apkUrl = obj.optString("apk");
		adInfo.imageUrls[0] = obj.optString("icon");
		adInfo.imageUrls[2] = obj.optString("banner");
		adInfo.imageUrls[3] = obj.optString("thumb");
		return adInfo;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getShowType() {
		return showType;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getImageUrl(int type) {
		return imageUrls[type];
	}
}
