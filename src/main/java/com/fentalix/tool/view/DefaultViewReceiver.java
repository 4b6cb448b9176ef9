/*
 * Keeps a DefaultView in step with two broadcasts by writing straight into its package-private
 * fields. When entries for uri "1020" load, it adds one jump item for the first entry to the
 * quick-settings row. If the container still shows the music entrance, it also puts that entry's
 * image there as a tap target that opens the entry. When DaWidgetActivity announces a saved
 * widget, it rebuilds the container from the "widget_info" preferences. A matching provider
 * replaces the content with a hosted widget view, and a missing saved id swaps in a fresh music
 * entrance.
 */
package com.fentalix.tool.view;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.items.ActivityJumpItem;
import com.fentalix.screensaver.tools.music.MusicEntrance;
import com.fentalix.tool.ResourceHelper;

class DefaultViewReceiver extends BroadcastReceiver{

	DefaultView owner;
	/**
	 * Created once per receiver, so repeated load broadcasts never add a second jump item to the
	 * row.
	 */
	private ActivityJumpItem jumpItem;
	
	DefaultViewReceiver(DefaultView owner) {
		this.owner=owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(EntryManager.ACTION_ENTRY_LOADED)) {
			String uri = intent.getStringExtra("uri");
			if (uri.equals("1020")) {
				owner.entries = EntryManager.getInstance(owner.getContext()).getEntries("1020", 1);

				if (owner.entries != null && owner.entries.size() > 0) {
					if (jumpItem == null) {
						jumpItem = new ActivityJumpItem(owner.getContext(), (Entry) owner.entries.get(0));
						((LinearLayout) owner.findViewById(ResourceHelper.id(owner.getContext(), "layout_items")))
								.addView(jumpItem.getIconView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
					}
					Bitmap realImage = ((Entry) owner.entries.get(0)).getRealImage(owner.getContext());
					if (realImage != null) {

						ImageView imageView = (ImageView) owner.container.findViewById(ResourceHelper.id(owner.getContext(), "music_entrance_image"));
						// A widget in the container has no entry image.
						if (imageView == null) {
							return;
						}
						imageView.setImageBitmap(realImage);
						imageView.setVisibility(View.VISIBLE);
						imageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Reads owner.entries at tap time, so the tap opens whichever
								// entry the latest load stored first.
								EntryManager.getInstance(owner.getContext()).openEntry(owner.getContext(), (Entry) owner.entries.get(0));
							}
						});

					}
				}

			}
		}
		else if (action.endsWith("com.entry.appwidget.addtoview")) {
			SharedPreferences preferences = owner.getContext().getSharedPreferences("widget_info", Context.MODE_PRIVATE);
			int id = preferences.getInt("widgetId", -1);
			String name = preferences.getString("widget_name", "");
			if (id != -1) {
				AppWidgetProviderInfo widgetInfo = AppWidgetManager.getInstance(owner.getContext()).getAppWidgetInfo(id);
				if (widgetInfo != null) {
					// A saved id whose provider is gone, or whose provider string does not contain
					// the saved name, leaves the current content untouched.
					if (widgetInfo.toString().contains(name)) {
						owner.container.removeAllViews();
						// Reuses the view's own host when it has one, or creates it with the
						// shared host id, so that pauseWidget and resumeWidget keep acting on it.
						if (owner.widgetHost == null) {
							owner.widgetHost = new AppWidgetHost(owner.getContext(), 20140428);
							owner.widgetHost.startListening();
						}
						AppWidgetHostView hostView = owner.widgetHost.createView(owner.getContext(), id, widgetInfo);
						LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
						owner.container.addView(hostView, layoutParams2);
					}

				}
			} else {
				// The entrance shown so far gives way to the new one.
				if (owner.musicEntrance != null) {
					owner.musicEntrance.release();
				}
				owner.container.removeAllViews();
				owner.musicEntrance = new MusicEntrance(owner.getContext());
				owner.container.addView(owner.musicEntrance.getView(), owner.layoutParams);
				EntryManager.getInstance(owner.getContext()).removeEntries("1020");

			}

		}
	}

}
