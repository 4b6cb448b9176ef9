/*
 * Lists one category of lock-screen resources, a page at a time. onCreate reads the categories
 * from a tab-separated raw file. selectClass empties the list and loads page 0, and the load
 * button loads the next page. ContentManager fills the shared resources list, then
 * LsSearchCallback or LsLoadMoreCallback calls onListLoaded or onMoreLoaded. Both go through
 * showPage, which refreshes the adapter, hint and button and then fetches icons. itemCount holds
 * the list size after the last load shown, and it sets both the next page number and the count of
 * new rows.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.tool.ResourceHelper;
import com.mining.app.zxing.decoding.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按分类浏览锁屏资源：标题栏的分类菜单，一页18个，底部按钮加载更多（列表为空时重新加载），
 * 点一项打开详情。先显示第一个分类（全部）。
 */
public class LSClassActivity extends Activity {
	boolean isShowing;
	/**
	 * Becomes true when the first page of a category has come back through onListLoaded.
	 */
	boolean isLoaded;
	/**
	 * True from a later-page request until onMoreLoaded runs.
	 */
	boolean isLoadingMore;
	/**
	 * The list size as of the last showPage; selectClass resets it to 0 for a new category.
	 */
	int itemCount;
	View loadButton;
	ResourceAdapter resourceAdapter;

	/**
	 * The same list object is shared with the adapter and passed to ContentManager, which adds
	 * rows to it; this class only clears it and never replaces it.
	 */
	private List<CommonResource> resources = new ArrayList<CommonResource>();
	/* 分类：id和名字 */
	private List<String[]> classes = new ArrayList<String[]>();
	private String classId;
	private TextView titleText;
	private TextView hintText;
	private PopupWindow typeMenu;
	private LsClickListener clickListener = new LsClickListener(this);
	private LsRefreshHandler refreshHandler = new LsRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "layout_ls_class"));
		try {
			String text = new String(NetworkUtil.readStream(getResources().openRawResource(
					getResources().getIdentifier("ls_resource_classes", "raw", getPackageName()))), "UTF-8");
			for (String line : text.split("\n")) {
				// Keeps only lines with a tab after at least one character, so blank lines are
				// skipped; a line such as "3\tNature" becomes {"3", "Nature"}.
				if (line.indexOf('\t') > 0) {
					classes.add(line.trim().split("\t"));
				}
			}
		} catch (IOException e) {
		}
		titleText = (TextView) findViewById(ResourceHelper.getViewId(this, "ls_class_title"));
		hintText = (TextView) findViewById(ResourceHelper.getViewId(this, "ls_class_hint"));
		findViewById(ResourceHelper.getViewId(this, "ls_class_type_button")).setOnClickListener(clickListener);
		loadButton = findViewById(ResourceHelper.getViewId(this, "ls_class_load_more"));
		loadButton.setOnClickListener(clickListener);
		resourceAdapter = new ResourceAdapter(this, resources, clickListener);
		((ListView) findViewById(ResourceHelper.getViewId(this, "ls_class_list"))).setAdapter(resourceAdapter);
		// Runs last because selectClass writes to titleText and notifies resourceAdapter, so both
		// have to exist first.
		selectClass(classes.get(0)[0]);
	}

	private void selectClass(String id) {
		classId = id;
		for (String[] c : classes) {
			if (c[0].equals(id)) {
				titleText.setText(c[1]);
			}
		}
		resources.clear();
		// Resetting this to 0 lets showPage count every row of the new category as added.
		itemCount = 0;
		resourceAdapter.notifyDataSetChanged();
		loadPage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isShowing = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isShowing = false;
	}

	/* 从详情回来时重新取第一页（下载数等会变） */
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshHandler.sendEmptyMessage(2);
	}

	void handleClick(View view) {
		// Each source is told apart by its tag: list rows carry a CommonResource and menu items
		// carry a String[] {id, name}. The load button is matched by identity and the type button
		// by id.
		Object tag = view.getTag();
		if (tag instanceof CommonResource) {
			SPDetailActivity.open(this, (CommonResource) tag);
		} else if (tag instanceof String[]) {
			typeMenu.dismiss();
			selectClass(((String[]) tag)[0]);
		} else if (view == loadButton) {
			// Turns the row count into the next page; 36 rows at 18 per page gives page 2, which
			// loadPage requests as page 3.
			loadPage(itemCount / ContentManager.PAGE_SIZE);
		} else if (view.getId() == ResourceHelper.getViewId(this, "ls_class_type_button")) {
			showTypeMenu();
		}
	}

	/* 分类菜单，箭头转到90度；菜单关掉时ArrowResetDismissListener把它转回来 */
	private void showTypeMenu() {
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(getResources().getColor(ResourceHelper.getColorId(this, "color_title_bar")));
		for (String[] c : classes) {
			TextView item = (TextView) LayoutInflater.from(this).inflate(
					ResourceHelper.getLayoutId(this, "layout_ls_class_menu_item"), menu, false);
			item.setText(c[1]);
			item.setTag(c);
			item.setOnClickListener(clickListener);
			menu.addView(item);
		}
		View anchor = findViewById(ResourceHelper.getViewId(this, "ls_class_type_button"));
		// Uses the anchor's width once it has been laid out; before layout that width is 0, so the
		// popup wraps its content instead.
		typeMenu = new PopupWindow(menu, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		typeMenu.setBackgroundDrawable(new ColorDrawable(0));
		typeMenu.setOutsideTouchable(true);
		typeMenu.setOnDismissListener(new ArrowResetDismissListener(this));
		RotateAnimation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(300);
		// fillAfter keeps the arrow turned to 90 degrees while the menu stays open.
		animation.setFillAfter(true);
		findViewById(ResourceHelper.getViewId(this, "ls_resource_type")).startAnimation(animation);
		typeMenu.showAsDropDown(anchor);
	}

	/* 第page页（从0起）：第0页换掉整个列表，其余接在后面 */
	void loadPage(int page) {
		// Pages are numbered from 0 here but from 1 in the request. Page 0 ends in onListLoaded,
		// and later pages end in onMoreLoaded.
		if (page == 0) {
			ContentManager.getInstance(this).requestClassResources(classId, 1, resources, new LsSearchCallback(this));
		} else {
			isLoadingMore = true;
			ContentManager.getInstance(this).requestClassResources(classId, page + 1, resources,
					new LsLoadMoreCallback(this));
		}
	}

	void onListLoaded() {
		isLoaded = true;
		showPage(true);
	}

	void onMoreLoaded() {
		isLoadingMore = false;
		showPage(false);
	}

	private void showPage(boolean first) {
		// Counts the rows this load added. On a first page that is every row; otherwise it is the
		// growth over itemCount, so 18 rows before and 30 after gives 12.
		int added = resources.size() - (first ? 0 : itemCount);
		boolean failed = ContentManager.getInstance(this).isListFailed();
		itemCount = resources.size();
		resourceAdapter.notifyDataSetChanged();
		hintText.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
		hintText.setText(ResourceHelper.getStringId(this, failed ? "ls_resource_fail" : "ls_resource_empty"));
		// Turns the button back on after LsLoadMoreCallback disabled it when the request started.
		loadButton.setEnabled(true);
		((Button) loadButton).setText(ResourceHelper.getStringId(this,
				itemCount == 0 ? "ls_resource_reload" : "ls_resource_more"));
		// On failure, rows already shown stay, a toast appears only if there are rows, the button
		// stays visible for a retry, and no icons are fetched.
		if (failed) {
			if (itemCount > 0) {
				Toast.makeText(this, ResourceHelper.getStringId(this, "ls_resource_fail"), Toast.LENGTH_SHORT).show();
			}
			loadButton.setVisibility(View.VISIBLE);
			return;
		}
		// 不满一页就是到底了
		loadButton.setVisibility(itemCount > 0 && added < ContentManager.PAGE_SIZE ? View.GONE : View.VISIBLE);
		// Requests icons for the whole list, not just the rows this page added.
		loadIcons(this, resources, resourceAdapter, refreshHandler);
	}

	/* 下载列表的图标，之后handler收到1时刷新 */
	static void loadIcons(Context context, List<CommonResource> list, ResourceAdapter adapter,
			android.os.Handler handler) {
		List<String> urls = new ArrayList<String>();
		for (CommonResource res : list) {
			urls.add(res.getIconUrl());
		}
		// While loading is true, getView skips loadBitmap and shows the default icon.
		adapter.setLoading(true);
		ContentManager.getInstance(context).fetchImages(urls, new IconCallback(handler));
	}

	static final class IconCallback extends ResourceCallback {
		private android.os.Handler handler;

		IconCallback(android.os.Handler handler) {
			this.handler = handler;
		}

		@Override
		public void onFinish(String result) {
			// The result is ignored, so message 1 goes to the handler on success and on failure
			// alike.
			handler.sendEmptyMessage(1);
		}
	}

	/* 资源列表：图标、标题、作者；加载图标期间显示默认图标。点一项交给点击监听 */
	static class ResourceAdapter extends BaseAdapter {
		private Context context;
		private List<CommonResource> list;
		private View.OnClickListener listener;
		/**
		 * Starts out true so that rows drawn before any icon fetch show the default icon.
		 */
		private boolean loading = true;

		ResourceAdapter(Context context, List<CommonResource> list, View.OnClickListener listener) {
			this.context = context;
			this.list = list;
			this.listener = listener;
		}

		void setLoading(boolean loading) {
			this.loading = loading;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "layout_ls_item"),
						parent, false);
				// Only freshly inflated rows get the listener, and recycled rows keep it; the tag
				// is set again on every call, so a click always sees the row's current resource.
				convertView.setOnClickListener(listener);
			}
			CommonResource res = list.get(position);
			convertView.setTag(res);
			Bitmap icon = loading ? null : ContentManager.getInstance(context).loadBitmap(res, -1, -1, false);
			ImageView iconView = (ImageView) convertView.findViewById(ResourceHelper.getViewId(context, "ls_item_icon"));
			// Any null result, including while loading, falls back to the default icon.
			if (icon != null) {
				iconView.setImageBitmap(icon);
			} else {
				iconView.setImageResource(ResourceHelper.getDrawableId(context, "ls_item_icon_default"));
			}
			((TextView) convertView.findViewById(ResourceHelper.getViewId(context, "ls_item_title")))
					.setText(res.getResourceTitle());
			((TextView) convertView.findViewById(ResourceHelper.getViewId(context, "ls_item_author")))
					.setText(res.getResourceAuthor());
			return convertView;
		}
	}
}
