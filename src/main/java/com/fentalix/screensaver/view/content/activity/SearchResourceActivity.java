/*
 * Runs a keyword search for resources and lists the results. A click on the search button clears
 * the shared results list and asks ContentManager.searchResources for page 1, which fills that
 * list. SearchCallback disables the button while the request runs, then re-enables it and calls
 * onSearchFinished. onSearchFinished shows a failure hint, a no-match hint, or starts icon loading
 * through LSClassActivity.loadIcons. IconHandler receives the icon result and clears the adapter's
 * loading flag before redrawing.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 按关键字搜索锁屏资源（第一页的18个），点一项打开详情；没有匹配的就提示。
 */
public class SearchResourceActivity extends Activity implements View.OnClickListener {
	private EditText input;
	private TextView hintText;
	private View searchButton;
	/**
	 * Shared with the adapter and filled in place by searchResources, so it must be the same list
	 * instance for the life of the activity.
	 */
	private List<CommonResource> results = new ArrayList<CommonResource>();
	private LSClassActivity.ResourceAdapter adapter;
	/**
	 * Created with the field initializer, so it exists before onCreate and can be passed to
	 * loadIcons at any later point.
	 */
	private IconHandler iconHandler = new IconHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "layout_search_resource"));
		input = (EditText) findViewById(ResourceHelper.getViewId(this, "search_resource_input"));
		hintText = (TextView) findViewById(ResourceHelper.getViewId(this, "search_resource_hint"));
		searchButton = findViewById(ResourceHelper.getViewId(this, "search_resource_button"));
		searchButton.setOnClickListener(this);
		// Both the search button and result rows report to onClick; rows are told apart only by
		// carrying a CommonResource tag.
		adapter = new LSClassActivity.ResourceAdapter(this, results, this);
		((ListView) findViewById(ResourceHelper.getViewId(this, "search_resource_list"))).setAdapter(adapter);
	}

	public void onClick(View v) {
		// The tag test comes first, so any view tagged with a CommonResource opens its detail page
		// even if it were also the search button.
		if (v.getTag() instanceof CommonResource) {
			SPDetailActivity.open(this, (CommonResource) v.getTag());
		} else if (v == searchButton) {
			String keyword = input.getText().toString().trim();
			// A blank or whitespace-only keyword does nothing: the old results and hint stay as
			// they are.
			if (keyword.length() > 0) {
				hintText.setVisibility(View.GONE);
				// Clearing and redrawing before the request empties the list at once instead of
				// leaving the previous search visible while waiting.
				results.clear();
				adapter.notifyDataSetChanged();
				ContentManager.getInstance(this).searchResources(keyword, 1, results, new SearchCallback(this));
			}
		}
	}

	/**
	 * Called from SearchCallback.onFinish after the button is re-enabled; the list is redrawn
	 * first so the results or their absence are visible whatever branch follows.
	 */
	void onSearchFinished() {
		adapter.notifyDataSetChanged();
		// Failure is checked before emptiness, so a failed search shows the failure text rather
		// than the no-match text.
		if (ContentManager.getInstance(this).isListFailed()) {
			hintText.setText(ResourceHelper.getStringId(this, "ls_resource_fail"));
			hintText.setVisibility(View.VISIBLE);
		} else if (results.isEmpty()) {
			hintText.setText(ResourceHelper.getStringId(this, "search_resource_nomatch"));
			hintText.setVisibility(View.VISIBLE);
		} else {
			LSClassActivity.loadIcons(this, results, adapter, iconHandler);
		}
	}

	static final class SearchCallback extends ResourceCallback {
		private SearchResourceActivity activity;

		SearchCallback(SearchResourceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onStart() {
			// Disabling the button blocks a second search from starting until onFinish enables it
			// again.
			activity.searchButton.setEnabled(false);
		}

		@Override
		public void onFinish(String result) {
			activity.searchButton.setEnabled(true);
			activity.onSearchFinished();
		}
	}

	/* 图标取到后刷新列表 */
	static final class IconHandler extends Handler {
		private SearchResourceActivity activity;

		IconHandler(SearchResourceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// The loading flag is cleared before the redraw so the rows are drawn with it already
			// off.
			activity.adapter.setLoading(false);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
