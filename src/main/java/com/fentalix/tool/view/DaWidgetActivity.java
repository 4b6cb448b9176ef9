package com.fentalix.tool.view;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class DaWidgetActivity extends Activity {
	AppWidgetHost widgetHost;
	private AppWidgetManager widgetManager;
	/**
	 * First entry for uri "1020"; the "widget_name" extra of its intent decides which picked
	 * providers are accepted.
	 */
	private Entry entry;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 取消选择时只释放为这次选择分配的id
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				int appWidgetId = data.getIntExtra(
						AppWidgetManager.EXTRA_APPWIDGET_ID,
						AppWidgetManager.INVALID_APPWIDGET_ID);
				// A result without an id extra falls back to INVALID_APPWIDGET_ID and ends this
				// case without further steps.
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					AppWidgetProviderInfo appWidgetInfo = widgetManager
							.getAppWidgetInfo(appWidgetId);
					if (appWidgetInfo.configure != null) {
						Intent intent = new Intent(
								AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						intent.setComponent(appWidgetInfo.configure);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
								appWidgetId);
						startActivityForResult(intent, 2);
					} else {
						// 没有配置界面，直接按配置完成处理
						onActivityResult(2, Activity.RESULT_OK, data);
					}
				}
				break;

			case 2:
				// -1 is the fallback when the result carries no id, and it is reported as a failed
				// add.
				int id = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
				if (id == -1) {
					Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
				} else {
					AppWidgetProviderInfo provider = widgetManager.getAppWidgetInfo(id);
					String name = entry.getIntent().getStringExtra("widget_name");
					// Accepts the widget only when the provider's string form contains the
					// expected name; a rejected id is released back to the host so it does not
					// stay allocated.
					if (provider.toString().contains(name)) {
						SharedPreferences preferences = getSharedPreferences("widget_info", MODE_PRIVATE);
						SharedPreferences.Editor edit = preferences.edit();
						// DefaultView and DefaultViewReceiver read these two keys back to rebuild
						// the hosted widget.
						edit.putInt("widgetId", id);
						edit.putString("widget_name", name);
						edit.commit();
						Toast.makeText(this, "设置成功，锁屏试试吧", Toast.LENGTH_SHORT).show();
						sendBroadcast(new Intent("com.entry.appwidget.addtoview"));
						finish();
						
					} else {
						widgetHost.deleteAppWidgetId(id);
						Toast.makeText(this, "选择错误，请选择4*1规格播放器", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		} else if (data != null) {
			int id = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			if (id != -1) {
				widgetHost.deleteAppWidgetId(id);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (widgetHost != null) {
			widgetHost.stopListening();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		
		List entries = EntryManager.getInstance(this).getEntries("1020", 1);
		
		if (entries != null && entries.size() > 0) {
			entry = (Entry) entries.get(0);
		} else {
			entries = EntryManager.getInstance(this).fetchEntries("1020", 1);
			
				entry = (Entry) entries.get(0);
		
		}
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		List<AppWidgetProviderInfo> installedProviders = appWidgetManager.getInstalledProviders();
		boolean mark = false;
		for (AppWidgetProviderInfo widgetInfo : installedProviders) {
			if (widgetInfo.toString().contains("com.sds.android.ttpod")) {
				mark = true;
				break;
			}
		}
		if (mark) {
			setContentView(ResourceHelper.layout(this, "mobi_h_widget_activity"));
			// The same host id is used by DefaultView and DefaultViewReceiver, so ids allocated
			// here belong to the host those views create.
			widgetHost = new AppWidgetHost(this, 20140428);
			widgetManager = AppWidgetManager.getInstance(this);
			widgetHost.startListening();
			findViewById(ResourceHelper.id(this, "das_dialog_close")).setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
			findViewById(ResourceHelper.id(this, "ad_bottom")).setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// A fresh id is allocated on every tap; onActivityResult frees it on cancel or
					// when the provider does not match. The empty custom lists add no extra items
					// to the picker.
					int appWidgetId = widgetHost.allocateAppWidgetId();
					Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
					pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
					ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
					pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
					ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
					pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
					startActivityForResult(pickIntent, 1);
	
				}
			});
		} else {
			
			// No matching provider is installed, so the entry is opened directly and this screen
			// closes at once.
			EntryManager.getInstance(this).openEntry(this, entry);
			finish();
		}
		super.onCreate(savedInstanceState);
	}

	
	
}
