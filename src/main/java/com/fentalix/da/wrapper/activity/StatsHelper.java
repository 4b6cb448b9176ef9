/*
 * Caches the points currency name that AppConnect reports, in static state. init requests it, and
 * getPointUnit returns the points_unit string resource until the callback arrives.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;

import com.fentalix.AppConnect;
import com.fentalix.UpdatePointsNotifier;
import com.fentalix.tool.ResourceHelper;

/**
 * 积分单位（平台报告的货币名），平台回报之前用自带的名称
 */
public class StatsHelper implements UpdatePointsNotifier {
	private static Context appContext;
	private static String pointUnit;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		if (pointUnit == null) {
			// Each init before the first successful report sends another request, because only
			// getUpdatePoints fills pointUnit.
			AppConnect.getInstance(context).getPoints(new StatsHelper());
		}
	}

	public static String getPointUnit() {
		if (pointUnit == null) {
			// Needs init to have run first, because appContext is null until then.
			return appContext.getString(ResourceHelper.getStringId(appContext, "points_unit"));
		}
		return pointUnit;
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		pointUnit = currencyName;
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}
}
