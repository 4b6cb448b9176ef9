/*
 * Static helpers: one adds two memory figures read from /proc/meminfo, and the other builds a
 * WeatherEntry from a weather item.
 */
package com.fentalix.controler.tools.entry.util;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.weather.model.WeatherItem;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 入口相关类
 * 
 */
public class EntryHelper {

	/**
	 * Reads four lines of /proc/meminfo and takes the second whitespace-separated field of the
	 * second and fourth lines, in the file's kB unit. For example, "X: 2000 kB" and "Y: 500 kB"
	 * give 2500. Read failures are logged, and any value not yet parsed counts as zero.
	 */
	public static long getTotalMemory() {

		long totalMem = 0;
		long freeMem = 0;
		FileReader fr = null;
		BufferedReader reader = null;
		try {
			fr = new FileReader("/proc/meminfo");
			reader = new BufferedReader(fr);

			reader.readLine();
			String totalmeminfo = reader.readLine();
			totalMem = Long.parseLong(totalmeminfo.split("\\s+")[1]);

			reader.readLine();
			String freememinfo = reader.readLine();
			freeMem = Long.parseLong(freememinfo.split("\\s+")[1]);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return totalMem + freeMem;
	}
	
	
	/**
	 * Copies status, id, text and intent from the item onto the entry; the WeatherEntry
	 * constructor also receives the item itself.
	 */
	public static Entry createEntry(int entryType, WeatherItem item) {
        Entry entry = new WeatherEntry(item);
        entry.setStatus(item.getStatus());
        entry.setId(item.getId());
        entry.setText(item.getText());
        entry.setIntent(item.getIntent());
        return entry;
    }
}
