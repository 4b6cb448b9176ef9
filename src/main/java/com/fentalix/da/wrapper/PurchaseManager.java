/*
 * A process-wide singleton that decides whether a priced resource is owned and buys it with the
 * platform's points. A resource counts as owned if the in-memory white-user flag is set, its price
 * is zero or less, or a true flag is stored under its resource id in the private preferences file
 * "purchases".
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 资源购买：用平台积分支付，买过的资源记住；信任用户不需支付
 */
public class PurchaseManager {
	private static PurchaseManager instance;
	private Context context;
	private SharedPreferences purchases;
	/**
	 * Held only in memory, so it resets to false when the process restarts.
	 */
	private boolean whiteUser = false;

	private PurchaseManager(Context context) {
		this.context = context;
		purchases = context.getSharedPreferences("purchases", Context.MODE_PRIVATE);
	}

	public static synchronized PurchaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new PurchaseManager(context.getApplicationContext());
		}
		return instance;
	}

	/* 平台已取得积分时才能购买 */
	public boolean isAvailable() {
		return DaEngine.getInstance(context).getPlatform().getStatus() == GettingStatus.HAVE_GOT;
	}

	public boolean isPurchased(StatsSession session) {
		return whiteUser || session.getPrice() <= 0
				|| purchases.getBoolean(session.getResourceId(), false);
	}

	/* 积分足够时花费价格并记住购买，返回是否已购买 */
	public boolean purchase(StatsSession session) {
		if (isPurchased(session)) {
			return true;
		}
		AdPlatform platform = DaEngine.getInstance(context).getPlatform();
		// Example: 50 points with a price of 30 succeeds and leaves 20; 20 points with a price of
		// 30 returns false and changes nothing.
		if (!isAvailable() || platform.getPoints() < session.getPrice()) {
			return false;
		}
		// The cached total drops before the SDK is told, so a later purchase in this process
		// already sees the reduced balance.
		platform.setPoints(platform.getPoints() - session.getPrice());
		platform.spendPoints(session.getPrice());
		purchases.edit().putBoolean(session.getResourceId(), true).commit();
		return true;
	}

	public void setWhiteUser() {
		whiteUser = true;
	}

	public void clearWhiteUser() {
		whiteUser = false;
	}

	public boolean isWhiteUser() {
		return whiteUser;
	}
}
