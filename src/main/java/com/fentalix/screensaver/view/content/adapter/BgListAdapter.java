/*
 * Shows backgrounds three to a row, with cell -1 (first cell of row 0) as the gallery-pick tile
 * and cell i as background i. Thumbnails are cached by resource name; online ones come from
 * ContentManager.loadImage or are requested with fetchImages, local ones are decoded from their
 * file. The `requested` set keeps each thumbnail or background download from being asked for
 * twice. The background whose name is stored under "bgs_choose_id" gets a mark, and if it is
 * online and not downloaded it is downloaded. RefreshCallback redraws the list when a request
 * finishes.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.BgPickHelper;
import com.fentalix.screensaver.controler.content.BgResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 背景列表：每行三张，第0行第一格是从图库选图，选中的背景打上标记。
 * getItem(i)是第i张背景（格子序号减1）。选中的在线背景若还没下载，就下载到背景目录。
 */
public class BgListAdapter extends BaseAdapter {
	private Context context;
	private boolean online;
	private List<BgResource> resources;
	private boolean noMoreData = false;
	/**
	 * Keyed by resource name; recycleBitmaps recycles the values, clearImageCache empties the map.
	 */
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	/* 已经请求过的缩略图和原图，不重复下载 */
	private HashSet<String> requested = new HashSet<String>();
	/**
	 * Holds the selected background name under "bgs_choose_id"; read on every bind so a change
	 * shows on the next redraw.
	 */
	private SharedPreferences prefs;

	public BgListAdapter(Context context, boolean online, List<BgResource> resources) {
		this.context = context;
		this.online = online;
		this.resources = resources;
		prefs = context.getSharedPreferences("bgs_choose_xml", Context.MODE_PRIVATE);
	}

	public int getCount() {
		// Ceiling of (backgrounds + 1 pick tile) / 3: 5 backgrounds give (5+3)/3 = 2 rows, 6 give
		// (6+3)/3 = 3 rows, and an empty list still gives 1 row for the pick tile.
		return (resources.size() + 1 + 2) / 3;
	}

	public Object getItem(int position) {
		// Indexes the resources list directly, so the argument is a background index, not a row
		// position; an index outside the list throws.
		return resources.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "layout_bg_item"),
					null);
			holder = new ViewHolder();
			holder.leftImage = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "bg_item_left"));
			holder.middleImage = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "bg_item_middle"));
			holder.rightImage = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "bg_item_right"));
			holder.leftMark = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "bg_item_left_mark"));
			holder.middleMark = (ImageView) convertView.findViewById(ResourceHelper.getId(context,
					"bg_item_middle_mark"));
			holder.rightMark = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "bg_item_right_mark"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row r covers cells 3r-1, 3r and 3r+1: row 0 gives -1 (pick tile), 0, 1; row 1 gives 2,
		// 3, 4.
		bindCell(position * 3 - 1, holder.leftImage, holder.leftMark);
		bindCell(position * 3, holder.middleImage, holder.middleMark);
		bindCell(position * 3 + 1, holder.rightImage, holder.rightMark);
		return convertView;
	}

	private void bindCell(int index, ImageView image, ImageView mark) {
		// Reset first because a recycled row may still show a mark from the row it held before.
		mark.setVisibility(View.GONE);
		if (index < 0) {
			image.setImageResource(ResourceHelper.getDrawableId(context, "bg_pick_image"));
		} else if (index >= resources.size()) {
			// 后面还有数据时空格显示加载中
			if (noMoreData || !online) {
				image.setImageDrawable(null);
			} else {
				image.setImageResource(ResourceHelper.getDrawableId(context, "bg_item_loading"));
			}
		} else {
			BgResource res = resources.get(index);
			image.setImageBitmap(getThumb(res));
			// A null stored id never equals a name, so nothing is marked before a choice is saved.
			if (res.getName().equals(prefs.getString("bgs_choose_id", null))) {
				mark.setVisibility(View.VISIBLE);
				// requested.add is the last test, so the url+name key is only recorded when a
				// download is really started, and it returns false for every later bind of the
				// same background.
				if (online && !BgResource.DOWNLOADED.equals(res.getDownloadStatus())
						&& requested.add(res.getImageUrl() + res.getName())) {
					ContentManager.getInstance(context).downloadBackground(res, new RefreshCallback(this));
				}
			}
		}
	}

	/**
	 * Returns the cached bitmap, else loads one; an online thumbnail not yet available returns
	 * null now and is requested once, and RefreshCallback redraws when it arrives.
	 */
	private Bitmap getThumb(BgResource res) {
		Bitmap bitmap = bitmaps.get(res.getName());
		if (bitmap != null) {
			return bitmap;
		}
		if (online) {
			bitmap = ContentManager.getInstance(context).loadImage(res.getThumbUrl());
			if (bitmap == null && requested.add(res.getThumbUrl())) {
				List<String> urls = new ArrayList<String>();
				urls.add(res.getThumbUrl());
				ContentManager.getInstance(context).fetchImages(urls, new RefreshCallback(this));
			}
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 4 decodes a quarter of the width and height, about a sixteenth of
			// the pixels.
			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(res.getFile().getPath(), options);
		}
		if (bitmap != null) {
			// Only non-null results are cached, so a failed load is tried again on the next bind.
			bitmaps.put(res.getName(), bitmap);
		}
		return bitmap;
	}

	/* 从图库选图回来时（BGListView.refreshList）新图片成为选中的背景，本地列表重新读取 */
	@Override
	public void notifyDataSetChanged() {
		// takePicked is the left operand, so it is called on every redraw, online or local; only a
		// local list reloads its resources before the redraw.
		if (BgPickHelper.takePicked(context) && !online) {
			ContentManager.getInstance(context).refreshLocalResources();
		}
		super.notifyDataSetChanged();
	}

	/* 没有更多数据了：末尾的空格不再显示加载中 */
	public void setNoMoreData() {
		noMoreData = true;
	}

	/**
	 * Recycles every cached bitmap but leaves them in the map; clearImageCache empties the map and
	 * the request set so everything is fetched again.
	 */
	public void recycleBitmaps() {
		for (Bitmap bitmap : bitmaps.values()) {
			bitmap.recycle();
		}
	}

	public void clearImageCache() {
		bitmaps.clear();
		requested.clear();
	}

	/* 图片取到后刷新 */
	private static final class RefreshCallback extends ResourceCallback {
		private BgListAdapter adapter;

		RefreshCallback(BgListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onFinish(String result) {
			adapter.notifyDataSetChanged();
		}
	}
}
