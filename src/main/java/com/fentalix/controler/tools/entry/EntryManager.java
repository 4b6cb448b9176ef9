package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.storage.EntryPathHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 入口列表：按列表id从服务器取得，缓存在内存中并保存到入口目录
 */
public class EntryManager {
	public static final String ACTION_ENTRY_LOADED = "com.fentalix.entry.loaded";
	public static final String ACTION_ENTRIES_LOADED = ACTION_ENTRY_LOADED;
	public static final String ACTION_DATA_CHANGED = "com.fentalix.entry.data_changed";
	public static final String ACTION_IMAGE_SAVED = ACTION_DATA_CHANGED;
	public static final String ACTION_DISCONNECTED = "com.fentalix.entry.disconnected";
	public static final String ACTION_SOCKET_ERROR = "com.fentalix.entry.socket_error";
	public static final String ENTRY_FOLDER = "entry";

	private static EntryManager instance;
	private Context context;
	private HashMap<String, ArrayList<Entry>> lists = new HashMap<String, ArrayList<Entry>>();

	private EntryManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static EntryManager getInstance() {
		return instance;
	}

	public static synchronized EntryManager getInstance(Context context) {
		if (instance == null) {
			instance = new EntryManager(context);
		}
		return instance;
	}

	/* 后台请求列表，结果以广播通知（extra "uri" 为列表id） */
	public void requestEntries(final String id) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			send(ACTION_DISCONNECTED, id);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				String server = SettingsStore.getInstance(context).getServer();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(server + "/entry/lists/" + id + ".json").openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					String text = new String(NetworkUtil.readStream(conn.getInputStream()), "UTF-8");
					ArrayList<Entry> entries = parse(id, text);
					NetworkUtil.writeFile(getListPath(id), text, false);
					synchronized (lists) {
						lists.put(id, entries);
					}
					send(ACTION_ENTRY_LOADED, id);
				} catch (Exception e) {
					e.printStackTrace();
					send(ACTION_SOCKET_ERROR, id);
				}
			}
		}).start();
	}

	/* 后台保存前 imageCount 个入口的图标，然后广播数据变化 */
	public void requestEntries(final String id, final int imageCount) {
		final ArrayList<Entry> entries = getEntries(id, -1);
		if (entries == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				for (int i = 0; i < entries.size() && i < imageCount; i++) {
					match(context, entries.get(i));
				}
				send(ACTION_DATA_CHANGED, id);
			}
		}).start();
	}

	/* 内存中的列表，status 为 -1 时不按状态过滤 */
	public ArrayList<Entry> getEntries(String id, int status) {
		ArrayList<Entry> all;
		synchronized (lists) {
			all = lists.get(id);
		}
		if (all == null) {
			return null;
		}
		ArrayList<Entry> result = new ArrayList<Entry>();
		for (Entry entry : all) {
			if (status == -1 || entry.getStatus() == status) {
				result.add(entry);
			}
		}
		return result;
	}

	public ArrayList<Entry> findEntries(String id, int status) {
		return getEntries(id, status);
	}

	/* 立即读取保存的列表 */
	public ArrayList<Entry> fetchEntries(String id, int status) {
		String text = NetworkUtil.readFile(getListPath(id));
		if (text != null) {
			try {
				ArrayList<Entry> entries = parse(id, text);
				synchronized (lists) {
					lists.put(id, entries);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getEntries(id, status);
	}

	/* 只从内存中去掉，保存的列表留给 fetchEntries */
	public void removeEntries(String id) {
		synchronized (lists) {
			lists.remove(id);
		}
	}

	public void openEntry(Context context, Entry entry) {
		getMatcher(context, entry).goTo(context, entry);
	}

	/* 保存入口的图标 */
	public void match(Context context, Entry entry) {
		getMatcher(context, entry).match(entry, false);
	}

	/* 入口intent的match指明match包中的匹配类，找不到时用默认的 */
	private EntryMatcher getMatcher(Context context, Entry entry) {
		try {
			Class<?> type = Class.forName(EntryMatcher.class.getPackage().getName() + "." + entry.getIntent().getMatch().trim());
			return (EntryMatcher) type.getConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			return new DefaultEntryMatcher(context);
		}
	}

	private String getListPath(String id) {
		return new EntryPathHelper(ENTRY_FOLDER).getDataFolder(context) + "/.entrydata/" + id + "/list.json";
	}

	private ArrayList<Entry> parse(String id, String text) throws Exception {
		String server = SettingsStore.getInstance(context).getServer();
		JSONArray array = new JSONObject(text).getJSONArray("entries");
		ArrayList<Entry> entries = new ArrayList<Entry>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Entry entry = new Entry();
			entry.setId(item.getString("id"));
			entry.setParentId(id);
			entry.setText(item.optString("text"));
			entry.setStatus(item.optInt("status", Entry.STATUS_CLOSE));
			String image = item.optString("image");
			// 以"/"开头的链接相对于服务器地址
			entry.setHttpImage(image.startsWith("/") ? server + image : image);
			entry.setIntent(new ParseableIntent(item.getJSONObject("intent"), server));
			File saved = new File(EntryMatcher.getImageSavePath(context, id, NetworkUtil.urlToFileName(entry.getHttpImage())));
			entry.setImage(saved.isFile() ? FileUriUtil.fromFile(saved) : Uri.parse(entry.getHttpImage()));
			entries.add(entry);
		}
		return entries;
	}

	private void send(String action, String id) {
		Intent intent = new Intent(action);
		intent.putExtra("uri", id);
		context.sendBroadcast(intent);
	}
}
