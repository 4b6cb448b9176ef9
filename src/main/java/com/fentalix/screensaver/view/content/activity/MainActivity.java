package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import com.fentalix.view.tools.view.ConfirmDialog;

// SKELETON: to be written
public class MainActivity extends Activity {
	ConfirmDialog confirmDialog;
	void initNotification() {}
}
