package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.fentalix.screensaver.controler.content.BgResource;
import java.util.List;

// SKELETON: to be written
public class BgListAdapter extends BaseAdapter {
	public BgListAdapter(Context context, boolean online, List<BgResource> resources) {}
	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return null; }
	public void setNoMoreData() {}
	public void recycleBitmaps() {}
	public void clearImageCache() {}
}
