package com.fentalix.controler.tools.entry.util;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.weather.model.WeatherItem;

// SKELETON: to be written
public class WeatherEntry extends Entry {
	public WeatherEntry(WeatherItem item) {}
}
