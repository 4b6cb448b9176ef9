/*
 * Builds the screen-saver entrance view: a row of quick-setting items plus a container that holds
 * either a hosted app widget or a music entrance. At construction it registers a
 * DefaultViewReceiver, which later updates the container and the item row. It then reads the
 * "widget_info" preferences that DaWidgetActivity writes. A stored id whose provider still exists
 * and matches the stored name is hosted; every other case shows the music entrance and removes the
 * "1020" entries. Detaching unregisters the receiver and drops the widget host. resumeWidget and
 * pauseWidget start and stop host updates in between.
 */
package com.fentalix.tool.view;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.android.common.logging.Log;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.items.*;
import com.fentalix.screensaver.tools.music.MusicEntrance;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

public class DefaultView extends LinearLayout {
	private View rootView;
	RelativeLayout container;
	AppWidgetHost widgetHost;
	/**
	 * Entries for uri "1020", written by DefaultViewReceiver when they finish loading.
	 */
	ArrayList entries;
	private BroadcastReceiver receiver;
	public DefaultView(Context context) {
		super(context);
		registerReceiver();
		initContent();
		addView(rootView, layoutParams);
	}

	public DefaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerReceiver();
		initContent();
		addView(rootView, layoutParams);
	}

	MusicEntrance musicEntrance;
	LinearLayout.LayoutParams layoutParams;

	private void initContent() {
		rootView = View.inflate(getContext(), ResourceHelper.layout(getContext(), "mobi_h_screen_save_entrance"), null);
		container = (RelativeLayout) rootView.findViewById(ResourceHelper.id(getContext(), "layout_adjust"));
		LinearLayout items = (LinearLayout) rootView.findViewById(ResourceHelper.id(getContext(), "layout_items"));
		// Each item gets an equal share of the row width through zero width and weight 1.
		for (EntranceItem item : new EntranceItem[] { new WifiItem(getContext()), new MobileDataItem(getContext()), new LightItem(getContext()), new MemoryCleanItem(getContext()), new ProcessKillItem(getContext()) }) {
			items.addView(item.getIconView(), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		SharedPreferences preferences = getContext().getSharedPreferences("widget_info", Context.MODE_PRIVATE);
		int id = preferences.getInt("widgetId", -1);
		String name = preferences.getString("widget_name", "");
		// -1 is the default when no widget was ever saved.
		if (id != -1) {
			AppWidgetProviderInfo widgetInfo = AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(id);
			// getAppWidgetInfo returns null once the saved id has no bound provider, so the view
			// falls back to the music entrance.
			if (widgetInfo == null) {
				musicEntrance = new MusicEntrance(getContext());
				container.addView(musicEntrance.getView(), layoutParams);
				EntryManager.getInstance(getContext()).removeEntries("1020");

			} else {
				if (widgetInfo.toString().contains(name)) {
					if (widgetHost == null) {
						// Created lazily with the same host id as DaWidgetActivity and started so
						// that the hosted view receives updates.
						widgetHost = new AppWidgetHost(getContext(), 20140428);
						widgetHost.startListening();
					}
					AppWidgetHostView hostView = widgetHost.createView(getContext(), id, widgetInfo);
					LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					container.addView(hostView, layoutParams2);
				} else {
					musicEntrance = new MusicEntrance(getContext());
					container.addView(musicEntrance.getView(), layoutParams);
					EntryManager.getInstance(getContext()).removeEntries("1020");
				}
			}

		} else {
			musicEntrance = new MusicEntrance(getContext());
			container.addView(musicEntrance.getView(), layoutParams);
			EntryManager.getInstance(getContext()).removeEntries("1020");
		}

	}
	
	private void registerReceiver() {
		IntentFilter intentFilter= new IntentFilter(EntryManager.ACTION_ENTRY_LOADED);
		intentFilter.addAction("com.entry.appwidget.addtoview");	
		receiver=new DefaultViewReceiver(DefaultView.this);		
		getContext().registerReceiver(receiver, intentFilter);
	}

	
	/**
	 * Restarts widget updates; it does nothing while no widget is hosted.
	 */
	public final void resumeWidget() {
		Log.i("music", "onResumeDo");
		if (widgetHost != null) {
			widgetHost.startListening();
		}
	};

	public final void pauseWidget() {
		Log.i("music", "onStopDo");
		if (widgetHost != null) {
			widgetHost.stopListening();
		}

	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onDetachedFromWindow() {
		// The receiver field is null after the first detach, so a later detach does not unregister
		// it twice.
		if (receiver!=null) {
			getContext().unregisterReceiver(receiver);
			receiver=null;
		}
		
		
		if (musicEntrance != null) {
			musicEntrance.release();
			container = null;
		}
		
		if (widgetHost != null) {
			widgetHost.stopListening();
			widgetHost = null;
		}
		rootView = null;
		super.onDetachedFromWindow();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
