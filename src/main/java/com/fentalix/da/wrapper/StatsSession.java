/*
 * An immutable purchase request; PurchaseManager keys ownership by resourceId and treats a price
 * of zero or less as free.
 */
package com.fentalix.da.wrapper;

/**
 * 一次资源购买：资源id和价格（积分）
 */
public class StatsSession {
	private String resourceId;
	private int price;

	public StatsSession(String resourceId, int price) {
		this.resourceId = resourceId;
		this.price = price;
	}

	public String getResourceId() {
		return resourceId;
	}

	public int getPrice() {
		return price;
	}
}
