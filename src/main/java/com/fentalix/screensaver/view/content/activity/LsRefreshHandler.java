/*
 * Main-thread handler that redraws the list activity's adapter. It acts only while the adapter
 * exists and the activity is showing, has loaded and is not loading more.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

final class LsRefreshHandler extends Handler {
	
    private LSClassActivity activity;
    
    LsRefreshHandler(LSClassActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public final void handleMessage(Message msg) {
		// Code 1 clears the adapter's loading flag and redraws the list.
		if ((msg.what == 1) && (activity.resourceAdapter != null) && activity.isShowing
				&& activity.isLoaded && !activity.isLoadingMore) {
			activity.resourceAdapter.setLoading(false);
			activity.resourceAdapter.notifyDataSetChanged();
		}
		// Code 2 also needs at least one item; it then reloads page 0 before redrawing. Other
		// codes do nothing.
		if ((msg.what == 2) && (activity.itemCount > 0) && (activity.resourceAdapter != null) && activity.isShowing && activity.isLoaded && !activity.isLoadingMore) {
			activity.loadPage(0);
			activity.resourceAdapter.notifyDataSetChanged();
		}
	}
}
