package com.fentalix.weather.model;

import com.fentalix.controler.tools.entry.ParseableIntent;

// SKELETON: to be written
public class WeatherItem {
	public String getId() { return null; }
	public ParseableIntent getIntent() { return null; }
	public int getStatus() { return 0; }
	public String getText() { return null; }
}
