package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.screensaver.controler.tools.HomeLaunchManager;

/**
 * The app's Home activity (enabled by HomeLaunchManager.enableLaunchActivity). While the lock
 * screen shows, Home brings it back; otherwise Home opens the desktop saved as "false_desktop".
 */
public class LaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GlobalScreenActivity.lockedScreen != null) {
			startActivity(new Intent(this, GlobalScreenActivity.lockedScreen));
		} else {
			String desktop = HomeLaunchManager.getInstance(this).getString("false_desktop");
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setPackage(desktop);
			// 本应用自己不算桌面，否则Home键会一直回到这里
			if (!"".equals(desktop) && !desktop.equals(getPackageName())
					&& getPackageManager().resolveActivity(home, 0) != null) {
				startActivity(home);
			}
		}
		finish();
	}
}
