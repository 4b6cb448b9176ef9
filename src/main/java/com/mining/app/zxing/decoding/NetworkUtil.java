package com.mining.app.zxing.decoding;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's shared helpers: network state, files, packages and logging.
 */
public final class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) > 0;
	}

	/* 网络类型：0 无网络，1 移动网络，2 wifi */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/* 读文件，不存在时返回null */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try {
			return new String(readStream(new FileInputStream(file)), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public static boolean writeFile(String path, String content, boolean append) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file, append);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/* 由链接得到本地文件名 */
	public static String urlToFileName(String url) {
		return url.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isApkExist(Context context, String path) {
		File file = new File(path);
		return file.isFile() && file.length() > 0;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	public static void log(Object source, String message) {
		Log.i(source.getClass().getSimpleName(), message);
	}

	public static void logError(Object source, String message) {
		Log.e(source.getClass().getSimpleName(), message);
	}
	// SKELETON members below: each is written by the area whose files call it
	public static void loadFeedbackItems(Context context, java.util.ArrayList items) {}

	public static android.content.pm.ResolveInfo getDefaultLauncher(Context context) { return null; }

	public static java.util.List<android.content.pm.ResolveInfo> getLaunchers(Context context) { return null; }

	public static java.util.List<android.content.pm.ResolveInfo> queryLaunchers(Context context) { return getLaunchers(context); }

	public static void showHomeChooser(android.app.Activity activity) {}

	public static boolean clearDefaultLauncher(android.app.Activity activity) { return false; }

	public static void handlePause(android.app.Activity activity) {}

	public static com.fentalix.controler.tools.link.LinkManager getLinkManager(Context context) { return null; }

	public static android.graphics.Bitmap convertDrawable(android.graphics.drawable.BitmapDrawable drawable) { return null; }

	public static void openAdApps(Context context, String[] adIds) {}

	public static void onAppExit(Context context) {}
}
