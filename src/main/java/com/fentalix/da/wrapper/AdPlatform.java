/*
 * Base class for one points/ad SDK wrapper, which routes public calls to abstract hooks that a
 * subclass implements. It keeps the platform name, fetch status, cached points total and
 * PlatformConfig. fetchPoints here only stores the config, so getAppId and getAppPid need it to
 * have run first; DaEngine calls it in its constructor.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 积分/广告平台的基类：平台名、获取积分的状态、已知的积分数和配置，子类实现具体SDK的调用
 */
public abstract class AdPlatform {
	private Context context;
	private String name;
	/**
	 * Starts at NEVER_GOT; PurchaseManager allows buying only while the status is HAVE_GOT.
	 */
	private GettingStatus status = GettingStatus.NEVER_GOT;
	/**
	 * The cached total: PurchaseManager subtracts a price here before calling spendPoints, and
	 * release resets it to 0.
	 */
	private int points = 0;
	private PlatformConfig config;

	public AdPlatform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public Context getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public GettingStatus getStatus() {
		return status;
	}

	public void setStatus(GettingStatus status) {
		this.status = status;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getAppId() {
		return config.getAppId();
	}

	public String getAppPid() {
		return config.getAppPid();
	}

	/* 获取积分结束（成功或失败）后检查信任用户 */
	public void onFetchFinished() {
		// The boolean that checkWhiteUser returns is discarded here.
		checkWhiteUser();
	}

	/* 花费积分，SDK回报新的积分总数 */
	public void spendPoints(int points) {
		doSpendPoints(points);
	}

	/* 释放后积分状态回到未获取，下次获取时重新初始化SDK */
	public void release() {
		status = GettingStatus.NEVER_GOT;
		points = 0;
	}

	protected void fetchPoints(PlatformConfig config) {
		this.config = config;
	}

	protected abstract boolean checkWhiteUser();

	protected abstract void showBanner(Context context, LinearLayout layout);

	protected abstract void doSpendPoints(int points);

	protected abstract void onShowOffers(Context context);

	protected abstract void onShowMore(Context context);

	protected abstract void onShowPopAd(Context context);

	protected abstract void onClosePopAd(Context context);

	protected abstract void onShowPush(Context context);

	public abstract void refreshPoints(Context context);

	protected abstract void onNetworkChanged(boolean isConnected);

	protected abstract QuitAdView getQuitAdView(Context context);
}
