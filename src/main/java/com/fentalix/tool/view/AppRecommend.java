/*
 * Shows a grid of recommended entries for entry uri "24". onCreate inflates the layout, registers
 * a RecommendReceiver for entry, network and refresh broadcasts, and then asks EntryManager for
 * the entries. The receiver fills the grid or swaps in an error panel when those broadcasts
 * arrive. The receiver reads and writes the package-private fields below directly, so they are
 * state shared between the two classes.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.tools.EntryAdapter;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

public class AppRecommend extends Activity{
	Context context;
	GridView gridView;
	/**
	 * Set by RecommendReceiver when a "24" load arrives; until then it and adapter stay null.
	 */
	ArrayList recommendList;
	EntryAdapter adapter;
	LinearLayout contentLayout;
	private BroadcastReceiver receiver;
	ProgressBar progressBar;
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.layout(this, "mobi_h_das_activity"));
		context = this;
		gridView = (GridView) findViewById(ResourceHelper.id(this,"das_gridview"));
		
		contentLayout = (LinearLayout) findViewById(ResourceHelper.id(context,"das_content"));
		progressBar = (ProgressBar) findViewById(ResourceHelper.id(context,"das_progress"));
		
		
		IntentFilter filter = new IntentFilter(EntryManager.ACTION_ENTRY_LOADED);
		filter.addAction(EntryManager.ACTION_SOCKET_ERROR);
		filter.addAction(EntryManager.ACTION_DATA_CHANGED);
		filter.addAction(EntryManager.ACTION_DISCONNECTED);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.fentalix.entrance.data.reflase");
		filter.addAction("com.fentalix.entrance.appRecommend.reflash");
		receiver=new RecommendReceiver(AppRecommend.this);
		// Registered before the request below so that a load broadcast sent in reply can reach
		// this screen; onDestroy unregisters this same receiver object.
		context.registerReceiver(receiver, filter);
		//当数据加载后，显示列表。
		EntryManager.getInstance(context).requestEntries("24");
		findViewById(ResourceHelper.id(this,"das_dialog_close")).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		findViewById(ResourceHelper.id(this,"ad_dialog_appsearch")).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppRecommend.this,AppSearchActivity.class);
				startActivity(intent);
				
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate, since the receiver holds a reference
		// to this activity.
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		// Every activity launched from here, including the search screen opened in onCreate,
		// carries a "where" extra set to "app_recommend".
		intent.putExtra("where", "app_recommend");
		super.startActivity(intent);
	}
	
}
