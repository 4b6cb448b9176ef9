/*
 * Resource-load callback for fetching further items. onStart disables the activity's load button,
 * and onFinish hands control back through onMoreLoaded, ignoring the result string.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResourceCallback;

final class LsLoadMoreCallback extends ResourceCallback {
	
	private LSClassActivity activity;
	
	LsLoadMoreCallback(LSClassActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public final void onStart() {
        activity.loadButton.setEnabled(false);
    }

    @Override
    public final void onFinish(String result) {
    	activity.onMoreLoaded();
    }
}
