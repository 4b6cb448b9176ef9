/*
 * Builds web links from the JSON array in the raw resource web_links, prefixing each path with the
 * configured server address. Every getLinks call rereads both the resource and the server setting.
 */
package com.fentalix.controler.tools.link;

import android.content.Context;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.mining.app.zxing.decoding.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用自带的链接列表（res/raw/web_links.json：标题和服务器上的路径），地址由服务器设置拼出
 */
public class LinkManager {
	private Context context;

	public LinkManager(Context context) {
		this.context = context;
	}

	public List<WebLink> getLinks() {
		List<WebLink> links = new ArrayList<WebLink>();
		String server = SettingsStore.getInstance(context).getServer();
		try {
			// The resource is found by name at runtime rather than through a generated R constant.
			int id = context.getResources().getIdentifier("web_links", "raw", context.getPackageName());
			JSONArray array = new JSONArray(new String(
					NetworkUtil.readStream(context.getResources().openRawResource(id)), "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject link = array.getJSONObject(i);
				links.add(new WebLink(link.getString("title"), server + link.getString("path")));
			}
		} catch (IOException e) {
			// On a read or parse failure, the links added so far are still returned, or an empty
			// list if there were none.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return links;
	}
}
