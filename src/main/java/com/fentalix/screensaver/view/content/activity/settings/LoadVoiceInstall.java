/*
 * Dialog-styled activity that gets the voice component installed. On resume it leaves for
 * VoiceLock once the component is present. Otherwise refreshVoiceState builds the connected or
 * disconnected layout, starting a download by itself when the connect type is above zero. A
 * broadcast receiver re-runs that refresh. Download events come back through VoiceDownloadCallback
 * and are applied on the main thread by the handler, with isDownLoading and isCancel shared with
 * the listener classes.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.WifiTool;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.tool.ResourceHelper;
import com.tendcloud.tenddata.TCAgent;

public class LoadVoiceInstall extends Activity{

	/**
	 * Receives codes posted by the download callback and updates pro, tv_text and tv_message.
	 * Those views must already exist, which refreshVoiceState ensures before any download can
	 * start.
	 */
	Handler handler = new LoadVoiceInstallHandler(this);
	
	private TextView tv_title;
	/**
	 * Package-visible views looked up only in refreshVoiceState once the network is available.
	 * They stay null until then, hence the null checks in onResume.
	 */
	TextView tv_message,tv_text;
	ProgressBar pro;
	private View layout_discon,layout_conn;
	
	/**
	 * isDownLoading stops a second download from starting. isCancel being true makes the callback
	 * hide progress and results, as in the automatic download.
	 */
	boolean isDownLoading = false,isCancel;
	/**
	 * Set once the connected layout is built, so later refreshes do nothing.
	 */
	private boolean viewReady = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(ResourceHelper.getLayoutId(this, "layout_dialog_voice_install"));
		
		Display screen = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		// The window is 90 percent of the screen width, so a 1080 px screen gives 972. The
		// disconnected layout below reuses that width.
		layout.width = (int)(screen.getWidth()*0.9);
		
		/**注册广播接收器*/
		IntentFilter intentFilter = new IntentFilter();
		// Only the screen_web_not_refresh action is delivered, and it makes the receiver re-run
		// refreshVoiceState.
		intentFilter.addAction("screen_web_not_refresh");
		registerReceiver(networkReceiver, intentFilter);
		
		
		tv_title = (TextView)findViewById(ResourceHelper.getViewId(this, "dialog_voice_install_text_title"));
		
		layout_discon =  findViewById(ResourceHelper.getViewId(this, "dialog_voice_install_layout_disconnect"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layout.width, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_discon.setLayoutParams(layoutParams);
		
		layout_conn =  findViewById(ResourceHelper.getViewId(this, "dialog_voice_install_layout_connect"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);//取消注册广播接收器
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once the component is installed, starts VoiceLock with key lock_password_voice and
		// finishes, so this screen is not returned to.
		if(VoiceController.getInstance(this).isBaidingInstalled(this))
		{
			Intent intent = new Intent();
			intent.setClass(this, VoiceLock.class);
			intent.putExtra("key", "lock_password_voice");
			startActivity(intent);
			finish();
		}else
		{
			refreshVoiceState();
			// When checkNewVersion is true and isCancel is false, the bar and texts are reset to
			// the finished message and first button text. The null checks cover the disconnected
			// case where the views were never looked up.
			if (VoiceController.getInstance(this).checkNewVersion(this)&&!isCancel) {
				if (tv_message != null)
					tv_message.setText(getString(ResourceHelper.getStringId(this, "settings_voice_dialog_message_over")));
				if (pro != null)
					pro.setProgress(0);
				if (tv_text != null)
					tv_text.setText(getString(ResourceHelper.getStringId(this, "settings_voice_dialog_btn1")));
			}
		}
		
	}
	
	final void refreshVoiceState()
	{
		// The body runs only until the connected layout is built. The disconnected branch leaves
		// viewReady false, so a later broadcast or resume can retry.
		if(!viewReady)
		{
			if (NetworkUtil.isNetworkAvailable(this)) {
				
				viewReady = true;
				
				tv_message = (TextView)findViewById(ResourceHelper.getViewId(this, "dialog_voice_install_text_message"));
				tv_text = (TextView)findViewById(ResourceHelper.getViewId(this, "dialog_voice_install_text"));
				pro = (ProgressBar)findViewById(ResourceHelper.getViewId(this, "dialog_voice_install_pro"));
				
				View int_install = findViewById(ResourceHelper.getViewId(this, "dialog_voice_install_layout"));
				int_install.setOnClickListener(new LoadVoiceInstallClickListener(this));
				
				tv_title.setText(getString(ResourceHelper.getStringId(this, "settings_voice_dialog_title")));
				
				layout_discon.setVisibility(View.GONE);
				layout_conn.setVisibility(View.VISIBLE);
				
				WifiTool wifi = new WifiTool(this);

				// A connect type above zero starts an automatic download if none is running, with
				// isCancel set true first so the callback hides its progress. Otherwise only the
				// settings_voice_dialog_message text is shown.
				if (wifi.getConnectType() > 0) {
					if(!isDownLoading)
					{
						TCAgent.onEvent(getApplicationContext(), "设置_语音", "自动安装");
						
						isCancel = true;
						onStartDownLoad();
					}
				} else {
					tv_message
							.setText(getString(ResourceHelper.getStringId(this, "settings_voice_dialog_message")));
				}
			}else
			{
				tv_title.setText(getString(ResourceHelper.getStringId(this, "settings_voice_dialog_title_no")));
				
				layout_discon.setVisibility(View.VISIBLE);
		        layout_conn.setVisibility(View.GONE);
			}
		}	
	}
	
	/**
	 * Starts the download through the voice controller with a new callback. isCover is true when
	 * the connect type is zero or below or isCancel is false. So a manual tap (isCancel false)
	 * gives true, while the automatic start on a connected type gives false.
	 */
	public void onStartDownLoad() {
		VoiceDownloadCallback callback = new VoiceDownloadCallback(this);
		int connectType = new WifiTool(this).getConnectType();
		boolean isCover = false;
		if (connectType <= 0 || !isCancel)
			isCover = true;
		VoiceController.getInstance(getApplicationContext()).downloadApk(this, callback,
				isCover);
	}
}
