/*
 * Feeds a list of Entry objects to an adapter view. Each item shows the entry text and the entry's
 * stored image, or one of two default drawables chosen by network type when no image exists.
 * Clicks go to an EntryItemClickListener built with this adapter and the entry.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

public final class EntryAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list is kept by reference, not copied, so the caller's changes show up once the
	 * view refreshes.
	 */
	private ArrayList entries;
	private boolean isWifi;

	public EntryAdapter(ArrayList entriesList, Context context) {
		this.context = context;
		this.entries = entriesList;
		// 网络类型 2 为 wifi
		isWifi = (NetworkUtil.getNetworkType(context) == 2);
	}

	@Override
	public final int getCount() {
		return this.entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are added or removed before
		// a given entry.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Entry entry = (Entry) this.entries.get(position);
		// convertView is not reused; every call inflates and binds a new item view.
		View itemView = View.inflate(
				context,
				ResourceHelper.getLayoutId(context, "mobi_h_entrance_das_item"), null);
		ImageView imageView = (ImageView) itemView
				.findViewById(ResourceHelper.getViewId(context, "entrance_item_image"));
		TextView textView = (TextView) itemView
				.findViewById(ResourceHelper
						.getViewId(context, "entrance_item_text"));
		textView.setText(entry.getText());
		Bitmap bitmap = entry.getExistImage(context);
		if(bitmap!=null){
			imageView.setImageBitmap(bitmap);
		}else{
			if(isWifi){
				imageView.setImageDrawable(context
						.getResources().getDrawable(
								ResourceHelper.getDrawableId(context,
										"gallery_item_1_bg")));
			}else{
				imageView.setImageDrawable(context
						.getResources().getDrawable(
								ResourceHelper.getDrawableId(context,
										"image_entrance_default_app")));
			}
		}
		itemView.setOnClickListener(new EntryItemClickListener(this, entry));

		return itemView;
	}

}
