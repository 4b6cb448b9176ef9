/*
 * Keeps only the ad id; the entry ad and package key passed in are discarded.
 */
package com.fentalix.controler.tools.entry.ads;

final class AdRecord {
	protected String adId;

	public AdRecord(MyEntryAd entryAd, String adId, String packageKey) {
		this.adId = adId;
	}
}
