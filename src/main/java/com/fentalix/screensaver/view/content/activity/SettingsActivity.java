/*
 * Main settings screen with the lock, sound, weather and password rows as BaseSettingLayout views.
 * onCreate writes shared static SettingsTheme values, inflates the layout, looks up every row and
 * registers a receiver for refresh broadcasts, which onDestroy unregisters. Broadcasts pass their
 * key to every row's refresh. Taps on the back image and on the system-screensaver, voice, pattern
 * and number rows route through onClick. onResume falls back to the no-password group when the
 * stored group has an empty password, or when it is voice and the voice component is not
 * installed.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.UpdateManager;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.screensaver.view.content.activity.settings.LoadVoiceInstall;
import com.fentalix.screensaver.view.content.activity.settings.VoiceLock;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;
import com.fentalix.view.tools.settings.view.SettingsTheme;
import com.tendcloud.tenddata.TCAgent;

/**
 * 设置页面Activity,除Home键拦截的设置
 */
public class SettingsActivity extends Activity implements View.OnClickListener{
	
	private ImageView backImage;//标题返回按钮
	BaseSettingLayout screensaverSwitcher;//开关	锁屏总开关
	BaseSettingLayout shakeSwitcher;//开关	摇一摇开关
	BaseSettingLayout soundSwitcher;//开关	声音开关
	BaseSettingLayout unlockAnim;//跳转	自定义解锁动画
	BaseSettingLayout music;//开关	锁屏音乐
	BaseSettingLayout lockHomeSwitcher;//跳转	拦截Home键开关
	BaseSettingLayout weatherCity;//跳转	天气城市
	BaseSettingLayout phoneMessage;//开关	短信来电显示开关
	BaseSettingLayout closeScreen;//跳转	自动锁屏开关
	BaseSettingLayout animationAcceleration;//加速动画
	BaseSettingLayout lockScreenRandom;//随机锁屏
	BaseSettingLayout lockWifiPicture;//提供WIFI
	BaseSettingLayout systemScreensaverSwitcher;//系统动态壁纸和屏保设置
	BaseSettingLayout statusBar;//statusBar	显示状态栏开关
	BaseSettingLayout lockNo;//开关	密码锁屏设置-无密码开关
	BaseSettingLayout lockVoice;//开关	密码锁屏设置-语音密码开关
	BaseSettingLayout lockNine;//开关	密码锁屏设置-九宫格开关
	BaseSettingLayout lockNumber;//开关	密码锁屏设置-数字键盘开关
	
	/**
	 * Each refresh broadcast is forwarded to all eighteen rows, and each row's refresh(key) gets
	 * the same key.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getStringExtra gives null when the sender added no key, and that null is handed to
			// every row unchanged.
			String key = intent.getStringExtra("key_settings_refresh");
			screensaverSwitcher.refresh(key);
			shakeSwitcher.refresh(key);
			soundSwitcher.refresh(key);
			unlockAnim.refresh(key);
			music.refresh(key);
			lockHomeSwitcher.refresh(key);
			weatherCity.refresh(key);
			phoneMessage.refresh(key);
			
			closeScreen.refresh(key);
			animationAcceleration.refresh(key);
			lockScreenRandom.refresh(key);
			lockWifiPicture.refresh(key);
			systemScreensaverSwitcher.refresh(key);
			statusBar.refresh(key);
			lockNo.refresh(key);
			lockVoice.refresh(key);
			lockNine.refresh(key);
			lockNumber.refresh(key);
			
			String passwordGroup = SettingsStore.getInstance(context).getString("lock_password_group");
			if(passwordGroup == null || !"lock_password_no".equals(passwordGroup)){
				
			}
		}
	};
	
	/**
	 * Only the back image and the four rows given this listener in onCreate can reach these
	 * branches. A view not matched by any branch is ignored.
	 */
	@Override
	public void onClick(View v) {
		
		if(backImage == v){
			finish();
		}else if(systemScreensaverSwitcher == v){
			UpdateManager.getInstance(SettingsActivity.this).guideClosePassword(SettingsActivity.this);
		}else if(lockVoice == v){
			// The voice password flag is stored as false before either screen opens, so it is
			// already off whichever branch runs.
			TCAgent.onEvent(getApplicationContext(), "设置_语音", "点击");
			
			//先去掉密码，再进入设置页面
			SettingsStore.getInstance(SettingsActivity.this).putBoolean("lock_password_voice", false);
			//语音尚未安装，则进入安装提示页面
			if (VoiceController.getInstance(SettingsActivity.this).isBaidingInstalled(SettingsActivity.this)) {
				Intent intent = new Intent();
				intent.setClass(this, VoiceLock.class);
				startActivity(intent);
			} else {
				TCAgent.onEvent(getApplicationContext(), "设置_语音", "提示安装");
				startActivity(new Intent(SettingsActivity.this, LoadVoiceInstall.class));
			}
		}else if(lockNine == v){
			final Intent intent = new Intent();
			intent.setClass(SettingsActivity.this, LockPatternSetActivity.class);
			// The pattern screen gets the group key lock_password_nine plus father_change true;
			// the number screen below gets only father_change.
			intent.putExtra("key", "lock_password_nine");
			intent.putExtra("father_change", true);
			startActivity(intent);
		}else if(lockNumber == v){
			final Intent intent = new Intent();
			intent.setClass(this, PasswordNumberActivity.class);
			intent.putExtra("father_change", true);
			startActivity(intent);
		}
	}

	/**
	 * The order matters: theme values, then setContentView, then view lookups, listener wiring and
	 * receiver registration. The rows and listeners below need the inflated layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化内容管理者
		ContentManager.getInstance(this).storeBundle(savedInstanceState);
		
		// Logs an entry event with the analytics agent each time the screen is created.
		TCAgent.onEvent(getApplicationContext(), "设置_主设置进入");
		
		// SettingsTheme fields are static, and SettingsHomeActivity and SettingsInitActivity write
		// their own values too, so the screen whose onCreate ran last decides them. They are
		// assigned here before setContentView inflates the rows. Each colour array holds two
		// resolved colours.
		SettingsTheme.primaryTextSize = 15;
		SettingsTheme.secondaryTextSize = 12;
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
		SettingsTheme.updateNoticeIcon = ResourceHelper.getDrawableId(this, "settings_update_notice");
		SettingsTheme.radioButtonIcon = ResourceHelper.getDrawableId(this, "radio_button_2");
		SettingsTheme.checkboxIcon = ResourceHelper.getDrawableId(this, "settings_checkbox");
		SettingsTheme.dialogRadioButtonIcon = ResourceHelper.getDrawableId(this, "radio_button_2");
		SettingsTheme.buttonTextSize = 16;
		SettingsTheme.buttonBackground = ResourceHelper.getDrawableId(this, "button_1_bg");
		// buttonTextColor gets a colour resource id here. SettingsHomeActivity stores the resolved
		// colour in the same field.
		SettingsTheme.buttonTextColor = ResourceHelper.getColorId(this, "color_text_1");
		SettingsTheme.arrowIcon = ResourceHelper.getDrawableId(this, "image_arrow_3_toward_right");
		
		// Every findViewById below depends on this layout being set first.
		setContentView(ResourceHelper.getLayoutId(this, "activity_settings"));
		
		backImage = (ImageView) this.findViewById(ResourceHelper.getViewId(this, "settings_back_imageview"));
		backImage.setOnClickListener(this);
		
		screensaverSwitcher = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_screensaver_switcher"));
		shakeSwitcher = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_shake_switcher"));
		soundSwitcher = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_sound_switcher"));
		unlockAnim = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_unlock_anim"));
		music = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_music"));
		lockHomeSwitcher = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_lock_home_switcher"));
		weatherCity = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_weather_city"));
		phoneMessage = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_phone_message"));
		
		closeScreen = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_close_screen"));
		animationAcceleration =   (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_animation_acceleration"));
		lockScreenRandom = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_lock_screen_random"));
		lockWifiPicture = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_lock_wifi_picture"));
		systemScreensaverSwitcher = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_system_screensaver_switcher"));
		// Only the system-screensaver, voice, pattern and number rows get this activity as click
		// listener; the other rows get none here.
		systemScreensaverSwitcher.setOnClickListener(this);
		statusBar =        (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_status_bar"));
		
		lockNo = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_lock_no"));
		lockVoice = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_lock_voice"));
		lockVoice.setOnClickListener(this);
		lockNine = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_lock_nine"));
		lockNine.setOnClickListener(this);
		lockNumber = (BaseSettingLayout) this.findViewById(ResourceHelper.getViewId(this, "setting_lock_number"));
		lockNumber.setOnClickListener(this);
		
		
		// The acceleration row is hidden on releases before 4.0.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			animationAcceleration.setVisibility(View.GONE);
		}else{
			animationAcceleration.setVisibility(View.VISIBLE);
		}

		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_settings_refresh");
		// Registered for action_settings_refresh only. Each onCreate registers once, and onDestroy
		// must unregister the same receiver instance.
		registerReceiver(refreshReceiver, filter);
		
		//随机锁屏项仅对指定包名或使用模式为3时显示
		String packageName = this.getPackageName();
		// Example: a build whose package is one of the two listed names shows the random-lock row
		// whatever the use mode. Any other package shows it only when DaEngine reports use mode 3.
		if(packageName.equals("com.fentalix.screensaver.publish") || packageName.equals("com.fentalix.screensaver.lafeng") ||
				DaEngine.getInstance(this).getUseModeValue() == 3){
			lockScreenRandom.setVisibility(View.VISIBLE);
		}else{
			lockScreenRandom.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 注销广播
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume calls are kept paired with the activity's own lifecycle.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		// Trace: a group of lock_password_nine whose getPassword returns "" is reset to
		// lock_password_no. A group of lock_password_voice with a non-empty password is reset only
		// if the voice component is missing. A null group is not equal to lock_password_no, so it
		// is still passed to getPassword.
		String group = SettingsStore.getInstance(SettingsActivity.this).getString("lock_password_group");
		if(!"lock_password_no".equals(group)){
			String password = SettingsStore.getInstance(SettingsActivity.this).getPassword(group);
			// "".equals is used so a null password counts as not empty and leaves the group
			// unchanged.
			if("".equals(password)){
				SettingsStore.getInstance(this).putString("lock_password_group", "lock_password_no");
			}else if("lock_password_voice".equals(group)){//语音密码需要判断语音组件是否已安装
				if(!VoiceController.getInstance(this).isBaidingInstalled(this)){
					SettingsStore.getInstance(this).putString("lock_password_group", "lock_password_no");
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//垂直分发  供内部所有管理者使用
		ContentManager.getInstance(this).dispatchBundle(outState);
		super.onSaveInstanceState(outState);
	}
}
