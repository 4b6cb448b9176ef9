/*
 * Builds a SpreadEntity for one position from SpreadManager's downloaded config, taking the title
 * and the items array and leaving the icon unset.
 */
package com.fentalix.controler.tools.spread.builder;

import android.content.Context;

import com.fentalix.controler.tools.spread.SpreadManager;
import com.fentalix.controler.tools.spread.entity.SpreadEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按服务器配置里该位置的标题和条目生成一次推广。
 */
public class SpreadEntityBuilder {
	private Context context;

	public SpreadEntityBuilder(Context context) {
		this.context = context;
	}

	public SpreadEntity build(String position, String search) {
		JSONObject config = SpreadManager.getInstance(context).getConfig(position);
		// With no config for the position, the title is "" and the item list stays empty.
		SpreadEntity entity = new SpreadEntity(search, config == null ? "" : config.optString("title"));
		JSONArray items = config == null ? null : config.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			// Each array element is appended as a string, in array order.
			entity.getItems().add(items.optString(i));
		}
		return entity;
	}
}
