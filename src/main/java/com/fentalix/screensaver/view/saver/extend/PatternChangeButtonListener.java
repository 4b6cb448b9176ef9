package com.fentalix.screensaver.view.saver.extend;

import android.view.View;

// SKELETON: to be written
final class PatternChangeButtonListener implements View.OnClickListener {
	PatternChangeButtonListener(PatternPanel panel) {}
	public void onClick(View view) {}
}
