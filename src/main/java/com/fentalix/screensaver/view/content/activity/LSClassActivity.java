package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.view.View;

// SKELETON: to be written
public class LSClassActivity extends Activity {
	boolean isShowing;
	boolean isLoaded;
	boolean isLoadingMore;
	int itemCount;
	View loadButton;
	ResourceAdapter resourceAdapter;
	void handleClick(View view) {}
	void loadPage(int page) {}
	void onListLoaded() {}
	void onMoreLoaded() {}
	static class ResourceAdapter extends android.widget.BaseAdapter {
		void setLoading(boolean loading) {}
		public int getCount() { return 0; }
		public Object getItem(int position) { return null; }
		public long getItemId(int position) { return position; }
		public View getView(int position, View convertView, android.view.ViewGroup parent) { return null; }
	}
}
