/*
 * Drives an AppRecommend screen from broadcasts by writing to its package-private fields. A load
 * of uri "24" fills the grid. Socket and disconnect errors replace the content with an error
 * panel, and data changes refresh the adapter. The two refresh actions clear the content, show the
 * progress bar and request the entries again. While NetworkUtil reports network type 2, it sends a
 * further request for "24" with argument 6 after a load, or on a connectivity change once an
 * adapter exists.
 */
package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.tools.EntryAdapter;

class RecommendReceiver extends BroadcastReceiver{

	private AppRecommend activity;
	RecommendReceiver(AppRecommend appRecommend) {
		this.activity=appRecommend;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(EntryManager.ACTION_ENTRY_LOADED)) {
			String uri = intent.getStringExtra("uri");
			if (uri.equals("24")) {
				activity.progressBar.setVisibility(View.GONE);
				// Reads the entries EntryManager has loaded; a null or empty list leaves the grid
				// without an adapter.
				activity.recommendList = EntryManager.getInstance(context).getEntries(
						"24", 1);
				if (activity.recommendList != null && activity.recommendList.size() > 0) {
					
					activity.adapter = new EntryAdapter(activity.recommendList,activity.context);
					activity.gridView.setAdapter(activity.adapter);
					if (NetworkUtil.getNetworkType(activity.context) == 2) {
						EntryManager.getInstance(activity.context).requestEntries("24", 6);
					}
				}
			}
		}

		 else if (action.equals(EntryManager.ACTION_SOCKET_ERROR)) {
			 activity.contentLayout.removeAllViews();
			 activity.progressBar.setVisibility(View.GONE);
				activity.contentLayout.addView(new WebSocketView(activity.context));
		}

		else if (action.equals(EntryManager.ACTION_DATA_CHANGED)) {
			
			activity.adapter.notifyDataSetChanged();
		}

		else if (action.equals(EntryManager.ACTION_DISCONNECTED)) {
			
			activity.contentLayout.removeAllViews();
			activity.progressBar.setVisibility(View.GONE);
			// The true flag makes the panel's refresh button broadcast the recommend-screen
			// refresh action handled at the end of this method.
			activity.contentLayout.addView(new WebDisconnectView(activity.context, true));

		}
		else if (action.equals("com.fentalix.entrance.data.reflase")){
			activity.contentLayout.removeAllViews();
			activity.progressBar.setVisibility(View.VISIBLE);
			EntryManager.getInstance(activity.context).requestEntries("24");
		}
		else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (NetworkUtil.getNetworkType(activity.context) == 2) {
				if(activity.adapter!=null){
					EntryManager.getInstance(activity.context).requestEntries("24", 6);
				}
				}
		}
		else if(action.endsWith("com.fentalix.entrance.appRecommend.reflash")){
			activity.contentLayout.removeAllViews();
			activity.progressBar.setVisibility(View.VISIBLE);
			EntryManager.getInstance(activity.context).requestEntries("24");
		}
	}

}
