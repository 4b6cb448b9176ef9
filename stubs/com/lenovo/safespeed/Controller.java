package com.lenovo.safespeed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.provider.Settings;

import java.util.List;

/**
 * Stand-in for the Lenovo process-cleaner SDK: kills the background processes of other packages
 * through ActivityManager and remembers how many it killed and how much memory they held.
 */
public final class Controller {
	private final Context context;
	private ActivityManager activityManager;
	private int[] result = new int[2];

	public Controller(Context context) {
		this.context = context;
	}

	public void init() {
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public void killProcess() {
		int count = 0;
		long bytes = 0;
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
						|| process.processName.startsWith(context.getPackageName())) {
					continue;
				}
				Debug.MemoryInfo[] memory = activityManager.getProcessMemoryInfo(new int[] { process.pid });
				if (memory != null && memory.length > 0 && memory[0] != null) {
					bytes += memory[0].getTotalPss() * 1024L;
				}
				for (String packageName : process.pkgList) {
					activityManager.killBackgroundProcesses(packageName);
				}
				count++;
			}
		}
		result = new int[] { count, (int) Math.min(bytes, Integer.MAX_VALUE) };
	}

	/* [0] 进程个数，[1] 释放的字节数 */
	public int[] getKillingProcessResult() {
		return result;
	}

	public void enterWhitelistActivity() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
