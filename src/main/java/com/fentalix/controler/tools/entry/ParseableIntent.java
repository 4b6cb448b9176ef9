package com.fentalix.controler.tools.entry;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 由入口数据描述的Intent，另带匹配类名(match)
 */
public class ParseableIntent extends Intent {
	private String match;

	/* server：以"/"开头的data相对于它 */
	public ParseableIntent(JSONObject json, String server) {
		match = json.optString("match");
		if (json.has("action")) {
			setAction(json.optString("action"));
		}
		String data = json.optString("data");
		if (data.length() > 0) {
			setData(Uri.parse(data.startsWith("/") ? server + data : data));
		}
		if (json.has("package")) {
			setPackage(json.optString("package"));
		}
		setFlags(json.optInt("flags"));
		JSONObject extras = json.optJSONObject("extras");
		if (extras != null) {
			for (Iterator<String> keys = extras.keys(); keys.hasNext();) {
				String key = keys.next();
				putExtra(key, extras.optString(key));
			}
		}
	}

	/* 匹配类名，没有时为"" */
	public String getMatch() {
		return match;
	}
}
