/*
 * An Entry built from a WeatherItem; the constructor shown here copies nothing from the item
 * itself.
 */
package com.fentalix.controler.tools.entry.util;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.weather.model.WeatherItem;

/**
 * 天气入口，字段由 EntryHelper.createEntry 从 WeatherItem 填入
 */
public class WeatherEntry extends Entry {
	public WeatherEntry(WeatherItem item) {
	}
}
