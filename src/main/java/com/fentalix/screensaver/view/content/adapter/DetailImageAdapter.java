/*
 * Supplies one ImageView per preview URL, 320dp high. Until setShowImages(true) is called every
 * item shows the default image. The first call with true starts one fetchImages request for all
 * URLs, and its callback redraws the list so loaded bitmaps appear.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.tool.ResourceHelper;

import java.util.Arrays;

/**
 * 资源详情的预览图。不显示图片时（不在wifi下且只在wifi下看图）每张都是默认图；
 * 第一次要显示时下载预览图，下载完刷新。
 */
public class DetailImageAdapter extends BaseAdapter {
	private Context context;
	private String[] urls;
	private boolean showImages = false;
	/**
	 * Ensures fetchImages is issued at most once per adapter, however often setShowImages(true) is
	 * called.
	 */
	private boolean fetched = false;

	public DetailImageAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
	}

	public int getCount() {
		return urls.length;
	}

	public Object getItem(int position) {
		return urls[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (320 * context.getResources().getDisplayMetrics().density)));
		}
		// With showImages off, loadImage is not called at all and the default image is used.
		Bitmap bitmap = showImages ? ContentManager.getInstance(context).loadImage(urls[position]) : null;
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(ResourceHelper.getDrawableId(context, "spdetail_image_default"));
		}
		return image;
	}

	public void setShowImages(boolean show) {
		showImages = show;
		if (show && !fetched) {
			fetched = true;
			ContentManager.getInstance(context).fetchImages(Arrays.asList(urls), new ResourceCallback() {
				@Override
				public void onFinish(String result) {
					notifyDataSetChanged();
				}
			});
		}
	}
}
