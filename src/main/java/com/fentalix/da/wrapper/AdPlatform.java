package com.fentalix.da.wrapper;

import android.content.Context;
import android.widget.LinearLayout;

// SKELETON: to be written
public abstract class AdPlatform {
	public AdPlatform(Context context, String name) {}
	public Context getContext() { return null; }
	public GettingStatus getStatus() { return null; }
	public void setStatus(GettingStatus status) {}
	public void setPoints(int points) {}
	public String getAppId() { return null; }
	public String getAppPid() { return null; }
	public void onFetchFinished() {}
	public void release() {}
	protected void fetchPoints(PlatformConfig config) {}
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
