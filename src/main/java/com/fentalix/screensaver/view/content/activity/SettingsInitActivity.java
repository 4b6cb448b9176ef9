/*
 * Initial setup screen with three rows: system screensaver, Home-key interception and wallpaper.
 * onCreate writes the shared static SettingsTheme values, inflates the layout and registers a
 * receiver for refresh broadcasts, which onDestroy unregisters. Taps on the back image, the
 * screensaver row and the wallpaper row route through onClick. The wallpaper row opens the third
 * link from the link manager in LFWebActivity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.link.WebLink;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.UpdateManager;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.LFWebActivity;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;
import com.fentalix.view.tools.settings.view.SettingsTheme;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 初始设置页面
 */
public class SettingsInitActivity extends Activity implements View.OnClickListener {

	private ImageView backImage;//标题返回按钮
	BaseSettingLayout systemScreensaverSwitcher;//系统动态壁纸和屏保设置
	BaseSettingLayout lockHomeSwitcher;//跳转	拦截Home键开关
	BaseSettingLayout setWallpaper;//设置壁纸
	/**
	 * Only the system-screensaver row is refreshed here; the key may be null when the broadcast
	 * has no extra.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String key = intent.getStringExtra("key_settings_refresh");
			systemScreensaverSwitcher.refresh(key);
		}
	};

	@Override
	public void onClick(View v) {
		if (v == backImage) {
			finish();
		}else if(v == systemScreensaverSwitcher){
			// Same action as the system-screensaver row in SettingsActivity.
			UpdateManager.getInstance(SettingsInitActivity.this)
			.guideClosePassword(SettingsInitActivity.this);
		}else if(setWallpaper == v){
			final Intent intent=new Intent();
			final Bundle bundle=new Bundle();
			// Index 2 takes the third link from the list. Its title and URL go into the bundle as
			// "title" and "showUri" for LFWebActivity.
			final List<WebLink> result = NetworkUtil.getLinkManager(this).getLinks();
			bundle.putString("title", result.get(2).getTitle());
			bundle.putString("showUri", result.get(2).getUrl());
			intent.putExtras(bundle);
			intent.setClass(this, LFWebActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化内容管理者
		ContentManager.getInstance(this).storeBundle(savedInstanceState);
		
		// Static SettingsTheme values shared with the other settings screens; whichever onCreate
		// ran last decides them. The radio button icon here is radio_button_2_bg, not the
		// radio_button_2 used elsewhere.
		SettingsTheme.primaryTextSize = 15;
		SettingsTheme.secondaryTextSize = 12;
		SettingsTheme.primaryTextColors = new int[] {
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_4")),
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_3")) };
		SettingsTheme.secondaryTextColors = new int[] {
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_1")),
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_1")) };
		SettingsTheme.dialogTextSize = 18;
		SettingsTheme.dialogTextColors = new int[] {
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_2")),
				Color.GRAY };
		SettingsTheme.dialogItemTextColors = new int[] { getResources().getColor(
				ResourceHelper.getColorId(this, "color_text_1")), Color.GRAY };
		SettingsTheme.dialogMessageBackground = ResourceHelper.getDrawableId(this, "dialog_message_bg");
		SettingsTheme.dialogTitleBackground = ResourceHelper.getDrawableId(this, "dialog_title_bg");
		SettingsTheme.checkboxIcon = ResourceHelper.getDrawableId(this, "settings_checkbox");
		SettingsTheme.dialogRadioButtonIcon = ResourceHelper.getDrawableId(this, "radio_button_2_bg");
		SettingsTheme.buttonTextSize = 16;
		SettingsTheme.buttonBackground = ResourceHelper.getDrawableId(this, "button_1_bg");
		SettingsTheme.buttonTextColor = ResourceHelper.getColorId(this, "color_text_1");
		SettingsTheme.arrowIcon = ResourceHelper.getDrawableId(this, "image_arrow_3_toward_right");

		setContentView(ResourceHelper.getLayoutId(this, "activity_setting_init"));

		backImage = (ImageView) this.findViewById(ResourceHelper.getViewId(this, "settings_beautiful_back_imageview"));
		backImage.setOnClickListener(this);

		// The screensaver and wallpaper rows get this activity as click listener. lockHomeSwitcher
		// gets no listener here.
		systemScreensaverSwitcher = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_init_system_screensaver_switcher"));
		systemScreensaverSwitcher.setOnClickListener(this);
		lockHomeSwitcher = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_init_lock_home_switcher"));
		setWallpaper = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_init_set_wallpaper"));
		setWallpaper.setOnClickListener(this);

		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction( "action_settings_refresh" );
		// Registered once per onCreate and paired with the unregisterReceiver call in onDestroy.
		registerReceiver( refreshReceiver, filter );
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 注销广播
		unregisterReceiver( refreshReceiver );
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume calls match the activity's lifecycle.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//垂直分发  供内部所有管理者使用
		ContentManager.getInstance(this).dispatchBundle(outState);
		super.onSaveInstanceState(outState);
	}
}
