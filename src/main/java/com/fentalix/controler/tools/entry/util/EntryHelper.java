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

	public static long getTotalMemory() {

		long totalMem = 0;
		long freeMem = 0;
		FileReader fr = null;
		BufferedReader localBufferedReader = null;
		try {
			fr = new FileReader("/proc/meminfo");
			localBufferedReader = new BufferedReader(fr);

			localBufferedReader.readLine();
			String totalmeminfo = localBufferedReader.readLine();
			totalMem = Long.parseLong(totalmeminfo.split("\\s+")[1]);

			localBufferedReader.readLine();
			String freememinfo = localBufferedReader.readLine();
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
				if (localBufferedReader != null) {
					localBufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return totalMem + freeMem;
	}
	
	
	public static Entry createEntry(int entryType, WeatherItem s) {
        Entry sj = new WeatherEntry(s);
        sj.setStatus(s.getStatus());
        sj.setId(s.getId());
        sj.setText(s.getText());
        sj.setIntent(s.getIntent());
        return sj;
    }
}
