/*
 * Holds the promotion configuration fetched once from the server and shows promotion dialogs on
 * the main thread. The constructor queues an in-memory download, and its listener stores the
 * parsed JSON for getConfig, isEnabled and SpreadEntityBuilder to read. show posts a ShowTask to a
 * main-looper Handler. That task builds the dialog in whichever Activity most recently passed
 * itself to getInstance.
 */
package com.fentalix.controler.tools.spread;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.spread.entity.SpreadEntity;
import com.fentalix.tool.ResourceHelper;
import com.mining.app.zxing.decoding.NetworkUtil;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * 推广：服务器的配置（/resources/spread.json）打开的位置才推广，show在当前界面弹出推广框。
 * 配置在第一次getInstance时后台读取，读到之前各位置都是关的。
 */
public class SpreadManager {
	private static SpreadManager instance;

	private Context context;
	/* 弹框所在的界面：最近一个取实例的Activity */
	private Activity owner;
	/**
	 * Marked volatile so that a value written by the download callback is seen by readers on other
	 * threads.
	 */
	private volatile JSONObject config;
	/**
	 * Bound to the main looper, so ShowTask builds its views on the UI thread whichever thread
	 * calls show.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private SpreadManager(Context context) {
		// Keeps the application context so this long-lived field does not pin an Activity; the
		// dialog's Activity is tracked separately in owner.
		this.context = context.getApplicationContext();
		DownloadTask task = new DownloadTask();
		task.url = SettingsStore.getInstance(context).getServer() + "/resources/spread.json";
		task.inMemory = true;
		DownloadManager.getInstance(context).addTask(task, new DownloadListener() {
			public void onDownloadOver(int status, DownloadTask downloadTask, InputStream stream) {
				// Any other status, or a body that is not valid JSON, leaves config null, so every
				// position stays disabled for the life of this singleton.
				if (status == DownloadManager.STATUS_DONE) {
					try {
						config = new JSONObject(new String(NetworkUtil.readStream(stream), "UTF-8"));
					} catch (Exception e) {
					}
				}
			}
		});
	}

	public static synchronized SpreadManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpreadManager(context);
		}
		// Runs on every call, so each Activity that asks for the instance becomes the dialog
		// owner; a non-Activity context leaves owner unchanged.
		if (context instanceof Activity) {
			instance.owner = (Activity) context;
		}
		return instance;
	}

	public JSONObject getConfig(String position) {
		// Returns the position's sub-object, or null when nothing has loaded yet or the key holds
		// no object.
		return config == null ? null : config.optJSONObject(position);
	}

	public boolean isEnabled(String position) {
		JSONObject positionConfig = getConfig(position);
		// Example: with config {"home":{"enabled":true}}, "home" is enabled, while a position
		// lacking "enabled" gives false.
		return positionConfig != null && positionConfig.optBoolean("enabled");
	}

	/* delay毫秒后弹出推广框，最多列出count个条目 */
	public void show(SpreadEntity entity, int count, boolean cancelable, int delay) {
		// The owner is captured now, not when the task runs, so a later getInstance from another
		// Activity does not move this dialog.
		handler.postDelayed(new ShowTask(owner, entity, count, cancelable), delay);
	}

	/**
	 * Static nested, so it holds only the captured Activity and entity, not the manager; it also
	 * serves as the close view's click listener.
	 */
	private static final class ShowTask implements Runnable, View.OnClickListener {
		private Activity activity;
		private SpreadEntity entity;
		private int count;
		private boolean cancelable;
		private Dialog dialog;

		ShowTask(Activity activity, SpreadEntity entity, int count, boolean cancelable) {
			this.activity = activity;
			this.entity = entity;
			this.count = count;
			this.cancelable = cancelable;
		}

		public void run() {
			// Skips showing when no Activity has registered or the captured one is finishing, so
			// no window is attached to an Activity that is going away.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			dialog = new Dialog(activity);
			// Must come before setContentView, since Android requires window features to be
			// requested before content is added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(ResourceHelper.getLayoutId(activity, "layout_spread"));
			dialog.setCancelable(cancelable);
			ImageView icon = (ImageView) dialog.findViewById(ResourceHelper.getId(activity, "spread_icon"));
			if (entity.getIcon() != null) {
				icon.setImageBitmap(entity.getIcon());
			} else {
				icon.setVisibility(View.GONE);
			}
			((TextView) dialog.findViewById(ResourceHelper.getId(activity, "spread_title"))).setText(entity.getTitle());
			((TextView) dialog.findViewById(ResourceHelper.getId(activity, "spread_search"))).setText(entity.getSearch());
			LinearLayout items = (LinearLayout) dialog.findViewById(ResourceHelper.getId(activity, "spread_items"));
			// Lists min(count, items.size()) rows: count 3 with 5 items shows 3, and a count of 0
			// or less shows none.
			for (int i = 0; i < count && i < entity.getItems().size(); i++) {
				TextView item = new TextView(activity);
				item.setText(entity.getItems().get(i));
				items.addView(item);
			}
			// When cancelable is false, back presses and outside touches do nothing, so this view
			// is how the user closes the dialog.
			dialog.findViewById(ResourceHelper.getId(activity, "spread_close")).setOnClickListener(this);
			dialog.show();
		}

		public void onClick(View v) {
			// dialog is assigned in run, before the close view can receive a click.
			dialog.dismiss();
		}
	}
}
