/*
 * Result hook for uploads and event sends; the callers here pass 0 for success and 1 for failure.
 */
package com.fentalix.controler.tools.datacollect;

public interface ResultCallback {
	void onResult(int i);
}
