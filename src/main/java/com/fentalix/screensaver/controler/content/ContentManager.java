/*
 * Singleton for backgrounds and lock-screen resources. requestList downloads a list into memory
 * and turns each JSON item into a BgResource (when it has a name) or a CommonResource, then fills
 * the caller's list on the main thread, clearing it first for page 1. Images are cached under the
 * cache directory by url. Packages are downloaded once to files/packages and unpacked into a wiped
 * folder. Every ResourceCallback.onFinish is posted through handler, so it runs on the main
 * looper.
 */
package com.fentalix.screensaver.controler.content;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.storage.FileSaver;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.view.tools.image.ImageLoader;
import com.mining.app.zxing.decoding.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 锁屏资源和背景：从服务器分页取列表（每页18个），图片存在缓存目录，
 * 资源包下载后解开到皮肤目录（应用）或预览目录（预览）。回调都在主线程上。
 */
public class ContentManager {
	public static final int PAGE_SIZE = 18;
	/* 资源包里的壁纸和快捷栏皮肤（面板背景） */
	static final String WALLPAPER_FILE = "wallpaper.jpg";
	static final String PANEL_FILE = "screensaver_operation_bg_img.jpg";
	private static final String KEY_STATE = "content_manager_state";

	private static ContentManager instance;

	private Context context;
	/**
	 * Main-looper handler that moves every onFinish onto the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private List<BgResource> onlineResources = new ArrayList<BgResource>();
	/**
	 * Built on the first getLocalResources, then kept in step by refreshLocalResources,
	 * downloadBackground and deleteBackground.
	 */
	private List<BgResource> localResources;
	/**
	 * Set on the main thread by each list request: true when the download or the parse failed.
	 */
	private boolean listFailed;
	/**
	 * Holds the most recent package download, the one cancelDownload stops.
	 */
	private DownloadTask packageTask;
	/**
	 * Saved and restored through dispatchBundle and storeBundle; starts empty.
	 */
	private Bundle state = new Bundle();

	private ContentManager(Context context) {
		// Keeping the application context stops the singleton from holding an Activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized ContentManager getInstance(Context context) {
		if (instance == null) {
			instance = new ContentManager(context);
		}
		return instance;
	}

	/* 已下载的背景和从图库选的图片所在的目录 */
	public static File getBackgroundDir(Context context) {
		// getExternalFilesDir returns null when shared storage is unavailable, so the internal
		// files directory is the fallback.
		File dir = context.getExternalFilesDir("backgrounds");
		return dir != null ? dir : new File(context.getFilesDir(), "backgrounds");
	}

	public static String getPreviewDir(Context context) {
		return context.getFilesDir() + "/preview/";
	}

	/* BGListView选中的背景（"bgs_choose_xml"里的"bgs_choose_id"），没有选或文件不在时为null */
	public static Drawable getChosenBackground(Context context) {
		String name = context.getSharedPreferences("bgs_choose_xml", Context.MODE_PRIVATE)
				.getString("bgs_choose_id", null);
		return ImageLoader.getInstance(context).getDrawable(name, getBackgroundDir(context).getPath());
	}

	/* 在线背景：已取到的各页 */
	public List<BgResource> getOnlineResources() {
		return onlineResources;
	}

	/* 本地背景：背景目录里的图片 */
	public List<BgResource> getLocalResources() {
		if (localResources == null) {
			refreshLocalResources();
		}
		return localResources;
	}

	public void refreshLocalResources() {
		// The same list object is refilled, so callers already holding it see the new contents.
		if (localResources == null) {
			localResources = new ArrayList<BgResource>();
		}
		localResources.clear();
		File[] files = getBackgroundDir(context).listFiles();
		if (files != null) {
			// Files in one folder sort by name, giving a stable order; subfolders are skipped
			// below.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile()) {
					localResources.add(new BgResource(file.getName(), null, null, file));
				}
			}
		}
	}

	/* 在线背景的第page页（从1起），取到的加在在线列表后面 */
	public void requestResources(int page, int count, Context context, ResourceCallback callback) {
		// Page 1 clears onlineResources before appending; later pages append to it.
		requestList("/resources/bglist?page=" + page + "&count=" + count, page, onlineResources, callback);
	}

	/* 某一类锁屏资源的第page页（从1起）；第1页替换into里原有的 */
	public void requestClassResources(String classId, int page, List<CommonResource> into,
			ResourceCallback callback) {
		requestList("/resources/classlist?class=" + classId + "&page=" + page + "&count=" + PAGE_SIZE,
				page, into, callback);
	}

	public void searchResources(String keyword, int page, List<CommonResource> into, ResourceCallback callback) {
		try {
			// URL-encoding keeps spaces and Chinese text intact in the query; UTF-8 is always
			// supported, so the exception does not arise.
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (IOException e) {
		}
		requestList("/resources/search?keyword=" + keyword + "&page=" + page + "&count=" + PAGE_SIZE, page, into,
				callback);
	}

	/* 上一次列表请求是否失败（没网或服务器出错） */
	public boolean isListFailed() {
		return listFailed;
	}

	/**
	 * The list is raw because it is filled with BgResource or CommonResource items; callers pass a
	 * list matching what the server returns for that path.
	 */
	private void requestList(String path, final int page, final List list, final ResourceCallback callback) {
		// onStart runs on the caller's thread, before the download is queued.
		callback.onStart();
		DownloadTask task = new DownloadTask();
		task.url = server() + path;
		task.inMemory = true;
		DownloadManager.getInstance(context).addTask(task, new DownloadListener() {
			public void onDownloadOver(int status, DownloadTask task, InputStream stream) {
				// Parsing runs in the download listener; a status other than done, or a parse
				// error, gives null.
				final List<Object> items = status == DownloadManager.STATUS_DONE ? parse(stream) : null;
				handler.post(new Runnable() {
					public void run() {
						// A failure leaves the list untouched, even for page 1, so earlier items
						// stay shown.
						listFailed = items == null;
						if (items != null) {
							if (page == 1) {
								list.clear();
							}
							list.addAll(items);
						}
						// onFinish gets the item count as text, such as "18" for a full page or
						// "0" for an empty one, or null on failure.
						callback.onFinish(items == null ? null : String.valueOf(items.size()));
					}
				});
			}
		});
	}

	private List<Object> parse(InputStream stream) {
		try {
			JSONArray array = new JSONObject(new String(NetworkUtil.readStream(stream), "UTF-8"))
					.getJSONArray("items");
			List<Object> items = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				// An item with a name is a background saved locally under that name; anything else
				// is a lock-screen resource.
				if (json.has("name")) {
					String name = json.getString("name");
					items.add(new BgResource(name, json.optString("thumb"), json.optString("image"),
							new File(getBackgroundDir(context), name)));
				} else {
					items.add(CommonResource.fromJson(json));
				}
			}
			return items;
		} catch (Exception e) {
			return null;
		}
	}

	private String server() {
		return SettingsStore.getInstance(context).getServer();
	}

	private File imageFile(String url) {
		// The cache name is derived from the url, so the same url always maps to the same file.
		return new File(context.getCacheDir(), "images/" + NetworkUtil.urlToFileName(url));
	}

	/* 下载还没缓存的图片，全部结束后回调 */
	public void fetchImages(List<String> urls, final ResourceCallback callback) {
		final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		Set<String> queued = new HashSet<String>();
		for (String url : urls) {
			File file = imageFile(url);
			// Empty urls, images already cached and repeated urls are skipped; [a, a, ""] with a
			// not cached queues one task.
			if (url.length() > 0 && !file.isFile() && queued.add(url)) {
				DownloadTask task = new DownloadTask();
				task.url = server() + url;
				task.savePath = file.getPath();
				tasks.add(task);
			}
		}
		if (tasks.isEmpty()) {
			// With nothing to fetch, the result is still posted, so the callback never runs inside
			// this call.
			post(callback, "0");
			return;
		}
		// A one-element array gives the listeners a shared countdown they can lock on and change.
		final int[] left = { tasks.size() };
		for (DownloadTask task : tasks) {
			DownloadManager.getInstance(context).addTask(task, new DownloadListener() {
				public void onDownloadOver(int status, DownloadTask task, InputStream stream) {
					synchronized (left) {
						// Each finished task counts down, and only the last one posts. With 3
						// tasks the third completion reaches 0 and posts "0", whatever the
						// statuses were.
						if (--left[0] > 0) {
							return;
						}
					}
					post(callback, "0");
				}
			});
		}
	}

	/* 缓存里的图片，没有时为null */
	public Bitmap loadImage(String url) {
		if (url == null) {
			return null;
		}
		File file = imageFile(url);
		// The file is decoded on each call, so each call returns a new bitmap, or null when
		// nothing is cached.
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/* 资源的第一张预览图（preview）或图标，原尺寸 */
	public Bitmap loadBitmap(CommonResource resource, int width, int height, boolean preview) {
		// A preview request with no preview urls gives a null url, which loadImage turns into
		// null.
		String url = preview ? (resource.getPreviewUrls().length > 0 ? resource.getPreviewUrls()[0] : null)
				: resource.getIconUrl();
		return loadImage(url);
	}

	/* 下载背景原图到背景目录，之后它是已下载的本地背景 */
	public void downloadBackground(final BgResource resource, final ResourceCallback callback) {
		DownloadTask task = new DownloadTask();
		task.url = server() + resource.getImageUrl();
		// Saving straight to the BgResource's file means it reads as downloaded once the file
		// exists.
		task.savePath = resource.getFile().getPath();
		DownloadManager.getInstance(context).addTask(task, new DownloadListener() {
			public void onDownloadOver(final int status, DownloadTask task, InputStream stream) {
				handler.post(new Runnable() {
					public void run() {
						// The local list gets the new entry only if it was already built;
						// otherwise the next scan finds the file.
						if (status == DownloadManager.STATUS_DONE && localResources != null) {
							localResources.add(new BgResource(resource.getName(), null, null, resource.getFile()));
						}
						// The status is passed as the DownloadManager constant's number in text.
						callback.onFinish(String.valueOf(status));
					}
				});
			}
		});
	}

	/* 删除已下载的背景；它若是选中的背景，选择也清掉 */
	public void deleteBackground(BgResource resource) {
		resource.getFile().delete();
		if (localResources != null) {
			// Walking backwards removes every entry with the same name without skipping the ones
			// after a removal.
			for (int i = localResources.size() - 1; i >= 0; i--) {
				if (localResources.get(i).getName().equals(resource.getName())) {
					localResources.remove(i);
				}
			}
		}
		android.content.SharedPreferences prefs = context.getSharedPreferences("bgs_choose_xml",
				Context.MODE_PRIVATE);
		if (resource.getName().equals(prefs.getString("bgs_choose_id", null))) {
			// Putting null removes the key in SharedPreferences, so getChosenBackground then finds
			// no choice.
			prefs.edit().putString("bgs_choose_id", null).commit();
		}
	}

	/* 预览：资源包解开到预览目录 */
	public void previewResource(CommonResource resource, ResourceCallback callback) {
		// Preview never sets the wallpaper or the panel background.
		loadPackage(resource, getPreviewDir(context), false, false, callback);
	}

	/* 应用：资源包解开到皮肤目录；勾了壁纸就设为系统壁纸，勾了皮肤就换面板背景 */
	public void applyResource(CommonResource resource, boolean wallpaper, boolean skin, ResourceCallback callback) {
		loadPackage(resource, ResourcePaths.getSkinPath(context), wallpaper, skin, callback);
	}

	public void cancelDownload() {
		if (packageTask != null) {
			// Only a package still downloading can be cancelled; a zip already on disk is unpacked
			// on its own thread.
			DownloadManager.getInstance(context).cancel(packageTask);
		}
	}

	private void loadPackage(CommonResource resource, final String dir, final boolean wallpaper,
			final boolean skin, final ResourceCallback callback) {
		callback.onStart();
		// The zip is named by resource id, so previewing or applying the same resource again
		// reuses it without a download.
		final File zip = new File(context.getFilesDir(), "packages/" + resource.getResourceId() + ".zip");
		DownloadListener unpacker = new DownloadListener() {
			public void onDownloadOver(int status, DownloadTask task, InputStream stream) {
				if (status == DownloadManager.STATUS_DONE) {
					try {
						// unpack wipes dir first, so each preview or apply replaces the previous
						// contents.
						unpack(zip, dir);
						if (wallpaper && new File(dir, WALLPAPER_FILE).isFile()) {
							// Both callers' dirs end in a slash, so plain concatenation gives the
							// file's path.
							WallpaperManager.getInstance(context).setBitmap(
									BitmapFactory.decodeFile(dir + WALLPAPER_FILE));
						}
						if (skin && new File(dir, PANEL_FILE).isFile()) {
							// Copies the panel background into the resource directory.
							new FileSaver().save(ResourcePaths.getResourceDir(context), PANEL_FILE,
									new FileInputStream(new File(dir, PANEL_FILE)));
						}
					} catch (IOException e) {
						// A zip that fails to unpack is deleted so the next attempt downloads it
						// again; the failure is reported as STATUS_NET_BLOCKED.
						zip.delete();
						status = DownloadManager.STATUS_NET_BLOCKED;
					}
				}
				// Statuses other than done are passed through unchanged.
				post(callback, String.valueOf(status));
			}
		};
		if (zip.isFile()) {
			// Runs the listener with STATUS_DONE on a new thread, so unpacking never happens on
			// the caller's thread.
			new Thread(new PackageRunner(unpacker)).start();
		} else {
			packageTask = new DownloadTask();
			packageTask.url = server() + resource.getPackageUrl();
			packageTask.savePath = zip.getPath();
			DownloadManager.getInstance(context).addTask(packageTask, unpacker);
		}
	}

	/* 资源包已在本地时直接解包 */
	private static final class PackageRunner implements Runnable {
		private DownloadListener listener;

		PackageRunner(DownloadListener listener) {
			this.listener = listener;
		}

		public void run() {
			listener.onDownloadOver(DownloadManager.STATUS_DONE, null, null);
		}
	}

	/* 清空目录后解开，只取文件名 */
	private static void unpack(File zip, String dir) throws IOException {
		File folder = new File(dir);
		folder.mkdirs();
		File[] old = folder.listFiles();
		if (old != null) {
			for (File file : old) {
				// File.delete does not remove a non-empty folder, so only files and empty
				// subfolders go.
				file.delete();
			}
		}
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (!entry.isDirectory()) {
					write(in, new File(folder, new File(entry.getName()).getName()));
				}
			}
		} finally {
			in.close();
		}
	}

	private static void write(InputStream in, File to) throws IOException {
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buffer = new byte[8192];
			// ZipInputStream's read returns -1 at the end of the current entry, so this copies one
			// entry.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}

	private void post(final ResourceCallback callback, final String result) {
		handler.post(new Runnable() {
			public void run() {
				callback.onFinish(result);
			}
		});
	}

	/* 各管理者的状态，随Activity保存与恢复（storeBundle在onCreate，dispatchBundle在onSaveInstanceState）；
	 * 恢复保存过的状态，首次启动时bundle为null */
	public void storeBundle(Bundle bundle) {
		// A null bundle, or one without the key, keeps the current state.
		if (bundle != null && bundle.getBundle(KEY_STATE) != null) {
			state = bundle.getBundle(KEY_STATE);
		}
	}

	public void dispatchBundle(Bundle bundle) {
		bundle.putBundle(KEY_STATE, state);
	}

	/* 本应用的其他版本；和本应用同时装着时两个锁屏会冲突，等待卸载 */
	private static final String[] EDITIONS = { "com.fentalix.screensaver", "com.fentalix.screensaver.publish",
			"com.fentalix.screensaver.lafeng" };

	public static String getPending(Context context) {
		for (String edition : EDITIONS) {
			// Returns the first listed edition, other than this app, that is installed, or null if
			// none is.
			if (!edition.equals(context.getPackageName()) && NetworkUtil.isAppInstalled(context, edition)) {
				return edition;
			}
		}
		return null;
	}

	public static void uninstallPending(Context context) {
		String pending = getPending(context);
		if (pending != null) {
			// Opens the system uninstall prompt; the user still confirms it.
			context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pending)));
		}
	}
}
