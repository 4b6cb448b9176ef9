/*
 * Resource-load callback for the list or search load. onStart disables the activity's load button,
 * and onFinish calls onListLoaded, ignoring the result string.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResourceCallback;

final class LsSearchCallback extends ResourceCallback {
	
	private LSClassActivity activity;
	
	LsSearchCallback(LSClassActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final void onStart() {
        activity.loadButton.setEnabled(false);
    }
    
    @Override
    public final void onFinish(String result) {
    	activity.onListLoaded();
    }
}
