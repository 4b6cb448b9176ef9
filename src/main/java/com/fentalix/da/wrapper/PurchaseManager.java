package com.fentalix.da.wrapper;

import android.content.Context;

// SKELETON: to be written
public class PurchaseManager {
	public static PurchaseManager getInstance(Context context) { return null; }
	public boolean isAvailable() { return false; }
	public boolean isPurchased(StatsSession session) { return false; }
	public void setWhiteUser() {}
	public void clearWhiteUser() {}
	public boolean isWhiteUser() { return false; }
}
