/*
 * The app's main screen. onCreate connects the search button to MainSearchClickListener and four
 * buttons to onClick, which maps each view id to an activity. It also loads the background list,
 * registers MainUpdateReceiver for update offers before UpdateManager checks for one, and starts
 * ScreenSaverService. When the user accepts an offer in MainUpdateDialog, initNotification runs
 * and starts a download of the string UpdateManager saved. The receiver is unregistered in
 * onDestroy.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.fentalix.controler.tools.download.UrlDownloader;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.UpdateManager;
import com.fentalix.screensaver.view.content.view.BGListView;
import com.fentalix.screensaver.view.saver.core.ScreenSaverService;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.AppRecommend;
import com.fentalix.view.tools.view.ConfirmDialog;

/**
 * 主页面：搜索、锁屏分类、背景、设置、推荐应用和初始设置的入口
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Set by MainUpdateReceiver for each offer and dismissed by MainUpdateDialog's buttons.
	 */
	ConfirmDialog confirmDialog;
	private MainUpdateReceiver updateReceiver = new MainUpdateReceiver(this);
	private BGListView bgList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_main"));
		findViewById(ResourceHelper.getViewId(this, "main_search")).setOnClickListener(new MainSearchClickListener(this));
		for (String name : new String[] { "main_classes", "main_settings", "main_recommend", "main_init" }) {
			findViewById(ResourceHelper.getViewId(this, name)).setOnClickListener(this);
		}
		bgList = (BGListView) findViewById(ResourceHelper.getViewId(this, "main_bg_list"));
		bgList.loadInitial();
		// Registered before checkUpdate so that an offer broadcast as a result of the check is not
		// missed.
		registerReceiver(updateReceiver, new IntentFilter(UpdateManager.ACTION_UPDATE_OFFER));
		UpdateManager.getInstance(this).checkUpdate();
		// A non-null pending value from ContentManager is what triggers the uninstall prompt.
		if (ContentManager.getPending(this) != null) {
			new MainPromptDialog(this, this, "提示", "检测到手机上还装着另一个锁屏版本，两个锁屏会冲突，是否卸载它？", "卸载", "取消").show();
		}
		startService(new Intent(this, ScreenSaverService.class));
		// 积分平台随应用启动，退出时onAppExit关闭它
		DaEngine.getInstance(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		if (v.getId() == ResourceHelper.getViewId(this, "main_classes")) {
			target = LSClassActivity.class;
		} else if (v.getId() == ResourceHelper.getViewId(this, "main_settings")) {
			target = SettingsActivity.class;
		} else if (v.getId() == ResourceHelper.getViewId(this, "main_recommend")) {
			target = AppRecommend.class;
		} else {
			// Every other view falls through to here; among the four buttons wired in onCreate,
			// only main_init is left.
			target = SettingsInitActivity.class;
		}
		startActivity(new Intent(this, target));
	}

	/* 从图库选图回来后，新背景出现在列表里 */
	@Override
	protected void onRestart() {
		super.onRestart();
		bgList.refreshList();
	}

	@Override
	public void onBackPressed() {
		new MainExitDialog(this, this).show();
	}

	/* 接受更新后：在状态栏显示下载进度，下载完成后提示安装 */
	final void initNotification() {
		new UrlDownloader(this, UpdateManager.getInstance(this).getString()).start();
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
}
