/*
 * Static helpers that the app calls from many places: connectivity checks built on the active
 * network's type, UTF-8 file reads and writes that share one stream reader, package and launcher
 * queries through the PackageManager, logging tagged by class, and a few actions that start
 * activities. getNetworkType is the base of isNetworkAvailable, and readStream backs both readFile
 * and loadFeedbackItems. homeIntent backs every launcher query, and getDefaultLauncher feeds
 * clearDefaultLauncher and handlePause. The class holds no fields: handlePause stores its result
 * through HomeLaunchManager, and the ad and exit helpers act through the MyEntryAd and DaEngine
 * instances.
 */
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.controler.tools.feedback.FeedbackItem;
import com.fentalix.controler.tools.link.LinkManager;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.entrance.view.EntranceDaActivity;
import com.fentalix.screensaver.controler.tools.HomeLaunchManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared helpers: network state, files, packages and logging.
 */
public final class NetworkUtil {

	/**
	 * True for mobile (1) or Wi-Fi (2); the 0 for no connected active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) > 0;
	}

	/* 网络类型：0 无网络，1 移动网络，2 wifi */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager or no active network is treated the same as a disconnected one.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than Wi-Fi, mobile included, is reported as 1.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/* 读文件，不存在时返回null */
	public static String readFile(String path) {
		File file = new File(path);
		// A file that does not exist gives null, the same result as a read failure below.
		if (!file.exists()) {
			return null;
		}
		try {
			// readStream closes the FileInputStream itself, whether the read ends normally or
			// throws.
			return new String(readStream(new FileInputStream(file)), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads to the end in 8 KB chunks and returns all the bytes; the stream is closed in every
	 * case, so the caller hands ownership of it over.
	 */
	public static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Only the n bytes filled by this read are copied, so the last, partly filled chunk
			// adds no stale bytes from earlier reads.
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
		// Parent folders are created first so that a path into a new folder can be written.
		file.getParentFile().mkdirs();
		try {
			// When append is true the text is added after any existing content; when false the
			// content is replaced; in both cases a file that does not exist is created.
			FileOutputStream out = new FileOutputStream(file, append);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				// Closed in finally so a failed write still releases the file; an IOException from
				// write or close then yields false.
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
		// NEW_TASK lets this start from a context that is not an Activity, such as the
		// Application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isApkExist(Context context, String path) {
		File file = new File(path);
		// The context is not used; any regular file that is not empty counts as present, whatever
		// it holds.
		return file.isFile() && file.length() > 0;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Only whether the lookup throws NameNotFoundException matters; flags 0 ask for no
			// extra detail.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static Intent getLaunchIntent(Context context, String packageName) {
		// Null when the package has no launcher activity or is not installed.
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	public static void log(Object source, String message) {
		// The tag is the simple class name of the passed object, so source must not be null.
		Log.i(source.getClass().getSimpleName(), message);
	}

	public static void logError(Object source, String message) {
		Log.e(source.getClass().getSimpleName(), message);
	}

	/* 反馈选项随应用发布：res/raw/feedback_items.json */
	public static void loadFeedbackItems(Context context, ArrayList items) {
		// The resource is found by name at run time; if the lookup finds nothing, the id is 0,
		// openRawResource throws and the catch leaves items unchanged.
		int id = context.getResources().getIdentifier("feedback_items", "raw", context.getPackageName());
		try {
			JSONArray array = new JSONArray(
					new String(readStream(context.getResources().openRawResource(id)), "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// Each element needs a string eventId and an int value; the first element lacking
				// either ends the loop, keeping the items added before it.
				items.add(new FeedbackItem(item.getString("eventId"), item.getInt("value")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 默认桌面；没有默认时是系统的选择界面（包名"android"） */
	public static ResolveInfo getDefaultLauncher(Context context) {
		// MATCH_DEFAULT_ONLY resolves to the current default home; callers read its
		// activityInfo.packageName.
		return context.getPackageManager().resolveActivity(homeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
	}

	/* 所有桌面 */
	public static List<ResolveInfo> getLaunchers(Context context) {
		// Flags 0 list every activity that handles the home intent, default or not.
		return context.getPackageManager().queryIntentActivities(homeIntent(), 0);
	}

	public static List<ResolveInfo> queryLaunchers(Context context) {
		return getLaunchers(context);
	}

	/* 发出Home意图，新启用的桌面使系统弹出桌面选择 */
	public static void showHomeChooser(Activity activity) {
		activity.startActivity(homeIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/* 去掉本应用的默认桌面身份，返回现在是否回到系统桌面 */
	public static boolean clearDefaultLauncher(Activity activity) {
		// Drops every preferred-activity setting of this package, the home one included, then asks
		// again which home now resolves.
		activity.getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
		String name = getDefaultLauncher(activity).activityInfo.packageName;
		return "android".equals(name) || "com.miui.home".equals(name);
	}

	/* 离开时记下当前的真实桌面（不是系统选择界面也不是本应用） */
	public static void handlePause(Activity activity) {
		String name = getDefaultLauncher(activity).activityInfo.packageName;
		// Skips empty names, the resolver package and this app, so false_desktop is only ever set
		// to another launcher's package.
		if (name != null && name.length() > 0 && !"android".equals(name) && !name.equals(activity.getPackageName())) {
			HomeLaunchManager.getInstance(activity).putString("false_desktop", name);
		}
	}

	private static Intent homeIntent() {
		// A new intent on each call, so flags that showHomeChooser adds never carry into later
		// queries.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
	}

	public static LinkManager getLinkManager(Context context) {
		return new LinkManager(context);
	}

	/* 把图片画到一张新的位图上（推广框的图标） */
	public static Bitmap convertDrawable(BitmapDrawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// Bounds equal to the bitmap's size make the drawable fill it exactly.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	/* 在广告页中打开各条广告，展示方式按广告数据 */
	public static void openAdApps(Context context, String[] adIds) {
		// For each id the ad singleton is switched to that ad and EntranceDaActivity is started
		// once, so n ids make n starts.
		for (String adId : adIds) {
			MyEntryAd.getInstance(context).switchAd(adId, null);
			Intent intent = new Intent(context, EntranceDaActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/* 退出应用：关闭积分平台的连接 */
	public static void onAppExit(Context context) {
		DaEngine.getInstance(context).getPlatform().release();
	}
}
