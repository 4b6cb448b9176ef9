/*
 * Click handler that opens the search screen from the main activity by starting
 * SearchResourceActivity with an explicit intent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

final class MainSearchClickListener implements View.OnClickListener {
	
	private MainActivity activity;
	
	MainSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		Intent intent = new Intent(activity, SearchResourceActivity.class);
		activity.startActivity(intent);	
	}
}
