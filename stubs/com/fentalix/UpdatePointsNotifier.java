package com.fentalix;

/**
 * Stand-in for the ad and points SDK's callback: the points total, or why it could not be had.
 */
public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
