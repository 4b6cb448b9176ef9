/*
 * Screen for setting or clearing this app as the default home app, with buttons that reflect the
 * current default. onCreate sets shared SettingsTheme values and wires the three click listener
 * classes. It works out the package of the user's real launcher and stores it in HomeLaunchManager
 * under false_desktop. onResume recomputes the button images and enabled states from the current
 * default launcher and clears the touched flag. When started with fromscreen true, onPause
 * finishes the screen unless a scroll touch or one of the listeners has set touched since the last
 * resume.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.HomeLaunchManager;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.view.SettingsTheme;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 添加拦截Home键设置
 */
public class SettingsHomeActivity extends Activity implements View.OnClickListener, View.OnTouchListener{

	private ImageView backImage;//标题返回按钮
	/**
	 * Hidden in onCreate and hidden again by ShowPanelClickListener, which also shows scrollView.
	 */
	RelativeLayout plugLayout;//插件显示区域
	ScrollView scrollView;//滚动栏
	ImageView cleanLauncherButton;//清除拦截home实现界面
	ImageView setLauncherButton;//设置拦截home实现界面
	/**
	 * Package of the launcher saved as false_desktop; never this app's own package unless every
	 * launcher found is this app.
	 */
	private String launcherPackage;
	private LinearLayout setLauncherLayout;//设置桌面的layout
	
	/**
	 * True only when the start intent's extras carry fromscreen=true; false when there are no
	 * extras.
	 */
	private boolean fromScreen = false;
	
	/**
	 * Cleared in each onResume and set by scroll touches or the listener classes. onPause reads it
	 * to tell a user-driven pause from leaving the screen.
	 */
	private boolean touched = false;
	
	
	@Override
	public void onClick(View v) {
		if(backImage == v){
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化内容管理者
		ContentManager.getInstance(this).storeBundle(savedInstanceState);
		
		// Both checks are needed because an intent may carry no extras bundle at all.
		if(getIntent() != null && getIntent().getExtras() != null){
			fromScreen = getIntent().getExtras().getBoolean("fromscreen", false);
		}
		
		// secondaryTextSize, updateNoticeIcon and radioButtonIcon are not assigned here, so they
		// keep the values left by whichever settings screen set them last.
		SettingsTheme.primaryTextSize = 18;
		SettingsTheme.primaryTextColors = new int[]{
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_4")), 
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_3"))};
		SettingsTheme.secondaryTextColors = new int[]{
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_1")), 
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_1"))};
		SettingsTheme.dialogTextSize = 18;
		SettingsTheme.dialogTextColors = new int[]{
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_2")), 
				Color.GRAY};
		SettingsTheme.dialogItemTextColors = new int[]{
				getResources().getColor(ResourceHelper.getColorId(this, "color_text_1")),
				Color.GRAY};
		SettingsTheme.dialogMessageBackground  = ResourceHelper.getDrawableId(this, "dialog_message_bg");
		SettingsTheme.dialogTitleBackground = ResourceHelper.getDrawableId(this, "dialog_title_bg");
		SettingsTheme.checkboxIcon = ResourceHelper.getDrawableId(this, "settings_checkbox");
		SettingsTheme.dialogRadioButtonIcon = ResourceHelper.getDrawableId(this, "radio_button_2");
		SettingsTheme.buttonTextSize = 16;
		SettingsTheme.buttonBackground = ResourceHelper.getDrawableId(this, "button_1_bg");
		// Unlike SettingsActivity, this stores the resolved colour rather than the resource id.
		SettingsTheme.buttonTextColor = getResources().getColor(ResourceHelper.getColorId(this, "color_text_1"));
		SettingsTheme.arrowIcon = ResourceHelper.getDrawableId(this, "image_arrow_3_toward_right");
		
		setContentView(ResourceHelper.getLayoutId(this, "activity_settings_lockhome"));
		
		
		cleanLauncherButton=(ImageView)findViewById(ResourceHelper.getViewId(this, "settings_home_btn_clean_launcher"));
		setLauncherButton=(ImageView)findViewById(ResourceHelper.getViewId(this, "settings_home_btn_set_launcher"));
		setLauncherLayout = (LinearLayout)findViewById(ResourceHelper.getViewId(this, "settings_home_layout_set_launcher"));
		backImage = (ImageView) this.findViewById(ResourceHelper.getViewId(this, "settings_back_imageview"));
		backImage.setImageResource(ResourceHelper.getDrawableId(this, "image_back_1"));
		backImage.setOnClickListener(this);
		
		plugLayout = (RelativeLayout) this.findViewById(ResourceHelper.getViewId(this, "settings_lock_layout_plug"));
		plugLayout.setVisibility(View.GONE);//默认隐藏
		
		scrollView = (ScrollView) this.findViewById(ResourceHelper.getViewId(this, "settings_scroll"));
		scrollView.setVisibility(View.VISIBLE);//默认显示
		// Any touch on the scroll view marks the screen as touched, which keeps onPause from
		// finishing it.
		scrollView.setOnTouchListener(this);
		
		// Fallback chain, for example: if the default resolves to "android" (no default chosen) or
		// to this app, the saved false_desktop value is tried. If that too is empty, "android" or
		// this app, the installed launchers are scanned.
		launcherPackage = NetworkUtil.getDefaultLauncher(this).activityInfo.applicationInfo.packageName;
		if(launcherPackage == null || launcherPackage.length() == 0 ||
				launcherPackage.equals("android") ||
				launcherPackage.equals(getPackageName())){
			launcherPackage = HomeLaunchManager.getInstance(this).getString("false_desktop");
		}
		if(launcherPackage == null || launcherPackage.length() == 0 ||
				launcherPackage.equals("android") ||
				launcherPackage.equals(getPackageName())){//尚未保存默认桌面，则试探性获取
			final List<ResolveInfo> rInfos = NetworkUtil.getLaunchers(this);
			// Takes the first launcher whose package is not this app. If every entry is this app,
			// the last one is kept. If the list is empty, the earlier value stays.
			for (int i = 0, size = rInfos.size(); i < size; i++) {
				launcherPackage = rInfos.get(i).activityInfo.applicationInfo.packageName;
				if(!launcherPackage.equals(getPackageName())){//不等于自身即认为是默认桌面
					break;
				}
			}
		}
		// Whatever the chain produced is saved, even when no other launcher was found.
		HomeLaunchManager.getInstance(this).putString("false_desktop", launcherPackage);
		
		cleanLauncherButton.setOnClickListener(new ClearLauncherClickListener(this));
		setLauncherButton.setOnClickListener(new SetLauncherClickListener(this));
		setLauncherLayout.setOnClickListener(new HelpDialogClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		// Listeners are attached only after the launcher package has been resolved and saved.
		NetworkUtil.handlePause(this);
		
		// Leaves the screen only when it was opened with fromscreen and nothing marked it as
		// touched since the last resume.
		if(!touched && fromScreen)
		{
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag restarts per visible session so a touch from an earlier session cannot keep the
		// screen open.
		touched = false;
		TCAgent.onResume(this);

		// Cases: "android" or the other listed package disables clear and enables set. This app as
		// default enables clear and shows set as off. Any other launcher enables clear and shows
		// set as failed. In both non-system cases set is disabled.
		final String defaultLauncher = NetworkUtil.getDefaultLauncher(this).activityInfo.applicationInfo.packageName;
		if("android".equals(defaultLauncher)
				|| "com.miui.home".equals(defaultLauncher)){//系统桌面
			cleanLauncherButton.setImageResource(ResourceHelper.getDrawableId(SettingsHomeActivity.this, "settings_dialog_clearlauncher_off"));
			setLauncherButton.setImageResource(ResourceHelper.getDrawableId(SettingsHomeActivity.this, "settings_dialog_setlauncher_on"));
			cleanLauncherButton.setEnabled(false);
			setLauncherButton.setEnabled(true);
		}else{//非系统桌面
			cleanLauncherButton.setImageResource(ResourceHelper.getDrawableId(SettingsHomeActivity.this, "settings_dialog_clearlauncher_on"));
			cleanLauncherButton.setEnabled(true);
			// The null check keeps a null package in the failed image case.
			if(defaultLauncher!=null&&defaultLauncher.equals(getPackageName())){
				setLauncherButton.setImageResource(ResourceHelper.getDrawableId(SettingsHomeActivity.this, "settings_dialog_setlauncher_off"));
			} else {
				setLauncherButton.setImageResource(ResourceHelper.getDrawableId(SettingsHomeActivity.this, "settings_dialog_setlauncher_fail"));
			}
			setLauncherButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//垂直分发  供内部所有管理者使用
		ContentManager.getInstance(this).dispatchBundle(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the touched flag matters here; this listener adds no handling of the touch itself.
		touched = true;
		return super.onTouchEvent(event);
	}

	/**
	 * Package-private so the click listener classes in this package can mark the screen as
	 * touched.
	 */
	final void setTouched(boolean touched) {
		this.touched = touched;
	}
}
