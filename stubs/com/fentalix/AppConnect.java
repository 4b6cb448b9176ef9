package com.fentalix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad and points SDK. It holds 0 points and never calls the user white; only a
 * test's own call to awardPoints gives it points. Answers arrive later on the main thread, as the
 * SDK's would. Its ads are plain labelled views.
 */
public final class AppConnect {
	public static final String CURRENCY = "积分";
	private static AppConnect instance;
	private static int points = 0;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean popAdReady = false;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public static AppConnect getInstance(String appId, String pid, Context context) {
		Log.i("AppConnect", "init " + appId + " " + pid);
		return getInstance(context);
	}

	/* 仅供测试调用 */
	public static void awardPoints(int amount) {
		points += amount;
	}

	public void getPoints(final UpdatePointsNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				notifier.getUpdatePoints(CURRENCY, points);
			}
		});
	}

	public void spendPoints(final int amount, final UpdatePointsNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				if (amount <= points) {
					points -= amount;
					notifier.getUpdatePoints(CURRENCY, points);
				} else {
					notifier.getUpdatePointsFailed("积分不足");
				}
			}
		});
	}

	public String getConfig(String key) {
		return null;
	}

	public void initPopAd(Context context) {
		popAdReady = true;
	}

	public void setCrashReport(boolean report) {
	}

	public void showBannerAd(Context context, LinearLayout layout) {
		layout.addView(adView(context, "banner"));
	}

	public void showAppOffers(Context context) {
		Log.i("AppConnect", "showAppOffers");
	}

	public void showMore(Context context) {
		Log.i("AppConnect", "showMore");
	}

	public void showPopAd(Context context) {
		Log.i("AppConnect", "showPopAd");
	}

	public View getPopAdView(Context context) {
		return popAdReady ? adView(context, "pop") : null;
	}

	public void close() {
		instance = null;
		popAdReady = false;
	}

	private static View adView(Context context, String kind) {
		TextView view = new TextView(context);
		view.setText("AppConnect " + kind + " ad");
		return view;
	}
}
