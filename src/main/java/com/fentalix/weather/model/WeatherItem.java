package com.fentalix.weather.model;

import com.fentalix.controler.tools.entry.ParseableIntent;

/**
 * 天气入口的数据
 */
public class WeatherItem {
	private String id;
	private String text;
	private int status;
	private ParseableIntent intent;

	public WeatherItem(String id, String text, int status, ParseableIntent intent) {
		this.id = id;
		this.text = text;
		this.status = status;
		this.intent = intent;
	}

	public String getId() {
		return id;
	}

	public ParseableIntent getIntent() {
		return intent;
	}

	public int getStatus() {
		return status;
	}

	public String getText() {
		return text;
	}
}
