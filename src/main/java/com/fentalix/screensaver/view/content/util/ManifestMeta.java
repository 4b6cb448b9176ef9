/*
 * Reads the "template" and "market" entries from an app's manifest meta-data. Each returns the
 * string value, or the integer value as text when the entry is not a string.
 */
package com.fentalix.screensaver.view.content.util;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public class ManifestMeta {

	public static String getTemplate(ApplicationInfo appInfo) {
		String template = "";
		Bundle bundle = appInfo.metaData;
		if (bundle != null) {
			template = bundle.getString("template");
			// the value may have been declared as a number in the manifest
			if (template == null) {
				template = Integer.toString(bundle.getInt("template"));
			}
		}
		return template;
	}

	public static String getMarket(ApplicationInfo appInfo) {
		String market = "";
		Bundle bundle = appInfo.metaData;
		if (bundle != null) {
			market = bundle.getString("market");
			// Bundle.getInt gives 0 when the key is missing, so an absent entry yields "0". Only
			// missing meta-data as a whole gives an empty string.
			if (market == null) {
				market = Integer.toString(bundle.getInt("market"));
			}
		}
		return market;
	}
}
