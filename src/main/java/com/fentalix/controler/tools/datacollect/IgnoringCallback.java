/*
 * Callback whose onResult does nothing; it is handed to event sends whose outcome is not acted on.
 */
package com.fentalix.controler.tools.datacollect;

final class IgnoringCallback implements ResultCallback {
	IgnoringCallback(DataCollector collector) {}

	public final void onResult(final int result) {
	}
}
