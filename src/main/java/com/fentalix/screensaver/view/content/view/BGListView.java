/*
 * Shows background resources in a list whose rows hold three cells, with a progress bar while data
 * is pending, drawing from ContentManager in either online or local mode. The network check in the
 * constructor sets online. loadInitial then either shows cached online resources with a paging
 * footer or requests the first page, and falls back to loadLocal when offline. Scrolling to the
 * end calls loadNextPage, while showLoadFailed and onDataCleared handle a failed or exhausted
 * result. onTouch records the touch x so the click handlers can tell which cell was hit; a click
 * toggles the chosen resource name in the "bgs_choose_xml" preferences, and a long press offers to
 * delete a downloaded one.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.screensaver.controler.content.BgPickHelper;
import com.fentalix.screensaver.controler.content.BgResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.adapter.BgListAdapter;
import com.fentalix.screensaver.view.content.adapter.ViewHolder;
import com.fentalix.tool.ResourceHelper;

import java.util.List;

public class BGListView extends LinearLayout implements View.OnTouchListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Holds the last page requested or implied by cached data. It starts at 1, moves up in
	 * loadNextPage and moves down in showLoadFailed.
	 */
	private int page = 1;
	private Toaster toaster;
	/**
	 * Holds the last x of a touch on this view or the list, set before the click handlers read it.
	 */
	private int touchX;
	ListView listView;
	View loadingView;
	ProgressBar progressBar;
	/**
	 * Set once from the network check and cleared by showContent. It picks which resource list the
	 * click bounds are checked against.
	 */
	private boolean online;
	private View rootView;
	BgListAdapter adapter;
	TextView failView;
	/**
	 * While this is true, reaching the list end requests no further page. It is set before each
	 * request and by showContent and onDataCleared.
	 */
	boolean loading = false;
	View footerView;
	private SharedPreferences prefs;

	public BGListView(Context context, AttributeSet set) {
		super(context, set);
		setPadding(5, 5, 5, 5);
		this.setOnTouchListener(this);
		toaster = new Toaster();
		rootView = LayoutInflater.from(context).inflate(
				ResourceHelper.getLayoutId(context, "layout_bg"), null);
		listView = (ListView) rootView.findViewById(ResourceHelper.getId(
				getContext(), "bg_list"));
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		progressBar = (ProgressBar) rootView.findViewById(ResourceHelper.getId(
				getContext(), "bg_bar"));
		listView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		online = NetworkUtil.isNetworkAvailable(context);
		this.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		prefs = context.getSharedPreferences("bgs_choose_xml",
				Context.MODE_PRIVATE);
	}

	private void showContent() {
		// Acts only in online mode. It switches this view to local mode for good and sets loading
		// so no further page is requested.
		if (online) {
			online = false;
			loading = true;
			listView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			showLocalList();
		}
	}

	private void loadLocal() {
		List<BgResource> res = ContentManager.getInstance(getContext()).getLocalResources();
		// The removal is wrapped so that any failure, e.g. when no footer was ever added, is
		// ignored.
		try{
			listView.removeFooterView(footerView);
		}catch(Exception ex) {
			
		}
		if (res != null && res.size() != 0) {
			adapter = new BgListAdapter(this.getContext(), false, res);
			listView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			ContentManager.getInstance(getContext()).refreshLocalResources();
		}
	}

	final void loadNextPage() {
		// page is advanced before the request and showLoadFailed steps it back, so a retry asks
		// for the same page.
		loading = true;
		page++;
		ContentManager.getInstance(getContext()).requestResources(page, ContentManager.PAGE_SIZE,
				getContext(), new NextPageCallback(this));
	}

	public final void loadInitial() {
		if (online) {
			List<BgResource> res = ContentManager.getInstance(getContext()).getOnlineResources();
			footerView = LayoutInflater.from(getContext()).inflate(
					ResourceHelper.getLayoutId(getContext(), "layout_footerview"), null);
			loadingView = footerView.findViewById(ResourceHelper.getId(
					getContext(), "footview_layout_loading"));
			failView = (TextView) footerView.findViewById(ResourceHelper.getId(
					getContext(), "footview_load_fail"));
			failView.setOnClickListener(new FooterRetryListener(
					this));
			listView.addFooterView(footerView);
			if (res != null && res.size() != 0) {
				adapter = new BgListAdapter(this.getContext(), true, res);
				listView.setVisibility(View.VISIBLE);
				listView.setOnScrollListener(this);
				progressBar.setVisibility(View.GONE);
				// 18 resources are loaded per page; a part page counts as one
				page = (res.size() + ContentManager.PAGE_SIZE - 1) / ContentManager.PAGE_SIZE;
				// A full last page keeps the footer so scrolling can fetch more. E.g. 40 cached
				// resources at 18 per page give page (40+17)/18 = 3 and a visible footer, while 10
				// give page 1 and hide the footer.
				if (res.size() < ContentManager.PAGE_SIZE) {
					footerView.setVisibility(View.GONE);
				} else {
					footerView.setVisibility(View.VISIBLE);
				}
				listView.setAdapter(adapter);
				listView.setEnabled(true);
			} else {
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				// With no cached online resources, the progress bar stays up and the current page,
				// starting at 1, is requested.
				ContentManager.getInstance(getContext()).requestResources(page,
						ContentManager.PAGE_SIZE, getContext(),
						new FirstPageCallback(this, res));
			}
		} else {
			loadLocal();
		}
	}

	/**
	 * With no online resources at all, falls back to the local list. Otherwise it stops paging,
	 * removes the footer, tells the adapter no more data is coming and shows a toast.
	 */
	public final void onDataCleared(boolean changed) {
		if (ContentManager.getInstance(getContext()).getOnlineResources().size() == 0) {
			showContent();
		} else {
			loading = true;
			listView.removeFooterView(footerView);
			adapter.setNoMoreData();
			adapter.notifyDataSetChanged();
            toaster.show(
                    getContext(),
                    getResources().getString(
                            ResourceHelper.getStringId(getContext(),
                                    "toast_resource_hasnot_resource")),
                    Toast.LENGTH_LONG);
		}
	}

	public final void showLocalList() {
		listView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		loadLocal();
	}

	public final void setListEnabled(boolean enabled) {
		if (listView != null) {
			listView.setEnabled(enabled);
		}
	}

	public final void showLoadFailed() {
		if (ContentManager.getInstance(getContext()).getOnlineResources().size() == 0) {
			showContent();
		} else {
			// footerView exists only after an online loadInitial. The footer switches from the
			// spinner to the retry text, whose listener was set in loadInitial.
			if (footerView != null) {
				loadingView.setVisibility(View.GONE);
				failView.setVisibility(View.VISIBLE);
				page--;
			}
		}
	}

	public final void refreshList() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public final void recycleImages() {
		if (listView != null) {
			try {
				listView.removeFooterView(footerView);
			} catch (Exception ex) {
			}
			// Only row views currently attached to the list are visited. Child 0's left image is
			// skipped, and the other images are cleared before the adapter frees its bitmaps and
			// cache.
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = listView.getChildAt(i);
				if (view != null) {
					ViewHolder holder = (ViewHolder) view.getTag();
					if (holder != null) {
						if (i != 0) {
							if (holder.leftImage != null) {
								holder.leftImage.setImageDrawable(null);
							}
						}
						if (holder.middleImage != null
								&& holder.middleImage.getDrawable() != null) {
							holder.middleImage.setImageDrawable(null);
						}
						if (holder.rightImage != null
								&& holder.rightImage.getDrawable() != null) {
							holder.rightImage.setImageDrawable(null);
						}
					}
				}
			}
			if (adapter != null) {
				adapter.recycleBitmaps();
				adapter.clearImageCache();
			}
		}
	}

	public final void clearViews() {
		adapter = null;
		try {
			removeAllViews();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The column is taken from touchX in thirds of the list width. With a width of 900, x
		// below 300 is column 0, above 600 is column 2, and anything else is column 1.
		int postfix = 0;
		if (adapter != null) {
			// each row shows three cells; pick the column from the touch position
			if (touchX < listView.getWidth() / 3)
				postfix = 0;
			else if (touchX > listView.getWidth() * 2 / 3)
				postfix = 2;
			else
				postfix = 1;
			// Cell 0 of row 0 opens the image picker instead of a resource, so resource indexes
			// are position * 3 + column - 1.
			if (position == 0 && postfix == 0) {
				BgPickHelper.prepare(getContext());
				BgPickHelper.pickImage(getContext());
			} else {
				if (online) {
					// Cells past the end of the list are ignored. With 5 resources, row 1 column 2
					// gives 5 and maps to item 4, while row 2 column 0 gives 6 and returns.
					if (position * 3 + postfix > ContentManager.getInstance(
							getContext()).getOnlineResources().size()) {
						return;
					}
				} else {
					if (position * 3 + postfix > ContentManager.getInstance(
							getContext()).getLocalResources().size()) {
						return;
					}
				}
				SharedPreferences.Editor editor = prefs.edit();
				String id_shared = prefs.getString("bgs_choose_id", null);
				BgResource resource = (BgResource) adapter
						.getItem(position * 3 + postfix - 1);
				// Tapping the chosen resource again clears the choice, and any other resource
				// replaces it. Either way the adapter is refreshed to redraw the marks.
				if (id_shared != null && id_shared.equals(resource.getName())) {
					editor.putString("bgs_choose_id", null);
					editor.commit();
					adapter.notifyDataSetChanged();
				} else {
					editor.putString("bgs_choose_id", resource.getName());
					editor.commit();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		int postfix = 0;
		if (adapter != null) {
			if (touchX < listView.getWidth() / 3)
				postfix = 0;
			else if (touchX > listView.getWidth() * 2 / 3)
				postfix = 2;
			else
				postfix = 1;
			// The picker cell consumes the long press without any action. A cell past the end
			// returns false, so the event is not consumed.
			if (position == 0 && postfix == 0) {
				return true;
			} else {
				if (online) {
					if (position * 3 + postfix > ContentManager.getInstance(
							getContext()).getOnlineResources().size()) {
						return false;
					}
				} else {
					if (position * 3 + postfix > ContentManager.getInstance(
							getContext()).getLocalResources().size()) {
						return false;
					}
				}
				BgResource resource = (BgResource) adapter
						.getItem(position * 3 + postfix - 1);
				// Only resources with the status "downloaded" get the delete confirmation. Long
				// presses on all others are consumed silently.
				if (resource.getDownloadStatus().equals(
						"downloaded")) {
					new DeleteConfirmDialog(
							this,
							getContext(),
							"\u56fe\u7247\u5220\u9664",
							"\u786e\u5b9a\u5220\u9664\u5417\uff1f",
							"\u786e\u5b9a",
							"\u53d6\u6d88",
							resource).show();
				}
			}
		}
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires on any scroll state change while the last item, footer included, is in view and no
		// request is outstanding.
		if (view.getLastVisiblePosition() == (view.getCount() - 1) && !loading) {
			loadNextPage();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchX = (int) event.getX();
		// Returning false lets the list go on to its own click and long-click handling after
		// touchX is recorded.
		return false;
	}
}
