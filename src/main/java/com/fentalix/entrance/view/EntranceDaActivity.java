/*
 * Shows one downloadable app ad. onCreate shows a centred spinner, registers
 * EntranceDaActivityReceiver for MyEntryAd's ad-loaded, download and no-network actions plus two
 * custom actions, and asks MyEntryAd to load the ad. updateDownloadButton reads adView's content,
 * so onResume calls it only once adLoaded is true. A download-progress notification is kept under
 * id 0, separate from the push id. Stopping the screen unregisters the receiver and finishes the
 * activity.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.WebDisconnectView;

public class EntranceDaActivity extends Activity {
	EntranceDaView adView;
	LinearLayout container;
	ProgressBar downloadProgress;
	/**
	 * Set true when the download state shows an active download; AdDownloadClickListener sets it
	 * back to false when it cancels.
	 */
	boolean downloading=false;
	boolean adLoaded=false;
	private BroadcastReceiver receiver;
	ProgressBar loadingBar;
	WebDisconnectView disconnectView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        container = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		loadingBar = new ProgressBar(this);
        LinearLayout.LayoutParams loadingBarPos = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setGravity(Gravity.CENTER);
        loadingBar.setLayoutParams(loadingBarPos);
        container.addView(loadingBar);
        setContentView(container,params);
        
        IntentFilter intent_f1 = new IntentFilter(MyEntryAd.adLoadedAction);
        intent_f1.addAction(MyEntryAd.apkProgressAction);
        intent_f1.addAction(MyEntryAd.apkStartAction);
        intent_f1.addAction(MyEntryAd.apkFinishAction);
        intent_f1.addAction(MyEntryAd.apkFailAction);
        intent_f1.addAction(MyEntryAd.noNetAction);
        intent_f1.addAction("com.fentalix.entrance.da_activity.reflase");
        intent_f1.addAction("com.fentalix.entrance.ad_download.notification.click");
		this.receiver = new EntranceDaActivityReceiver(this);
		registerReceiver(this.receiver, intent_f1);
		MyEntryAd.getInstance(this).loadAd();
		// Fetched once here. cancelNotification checks it for null, but initNotification and
		// notifyNotification use it directly.
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	final void updateDownloadButton(){
		// The state maps to the button as follows: 0 or above is a download percent, -1 is idle
		// and -2 is failed. Any other value leaves the button unchanged. For example, 42 shows
		// 暂停(42%) and moves the bar to 42.
		int pro=MyEntryAd.getInstance(EntranceDaActivity.this).getDownloadState();
		TextView downloadButton=(TextView) adView.getContentView().findViewById(ResourceHelper.getViewId(EntranceDaActivity.this,"ad_app_down"));
		// The bar is looked up again on every call and may be missing from the layout, which is
		// why it is null-checked before use.
		downloadProgress = (ProgressBar)adView.getContentView().findViewById(
   						 ResourceHelper.getViewId(this,"ad_progressbar"));
		if(pro>=0){//在下载状态
			downloading = true;
			downloadButton.setText("暂停("+pro+"%)");
			if(downloadProgress!=null){
				downloadProgress.setVisibility(View.VISIBLE);
				downloadProgress.setProgress(pro);
			}
		}else if (pro == -1){
			// When idle, the button offers to launch the app if it is installed and to start the
			// download otherwise.
			if(MyEntryAd.getInstance(this).isAppInstalled()){//已安装显示启动
				downloadButton.setText("已安装--点击启动");
			}else{//没安装显示下载
				downloadButton.setText("开始下载>>");
			}
		}else if(pro == -2) {//下载失败
			downloadButton.setText("下载失败");
		}
	}
	NotificationManager notificationManager;
	Notification notification;
	
    /**
     * Clears the notification field, so notifyNotification needs initNotification to run again
     * before it can be used.
     */
    public void  cancelNotification(){
    	if(notificationManager!=null){
    		notification = null;
            notificationManager.cancel(0);  
    	}
    } 
    
    public void  initNotification(){//启动notification  
    	String title = "开始下载";
        notification = new Notification(  
                ResourceHelper.getDrawableId(this, "ic_launcher"),  
                title,
                System.currentTimeMillis());
       
        notification.flags = Notification.FLAG_INSISTENT; 
        String titleNotification =  "下载中...";
		String detailsNotification = "进度：0%";
		Intent broadcastIntent = new Intent("com.fentalix.entrance.ad_download.notification.click");
		// This and notifyNotification both use request code 0 and no flags, so a tap always sends
		// the ad_download click action that the receiver is registered for.
		PendingIntent fIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, broadcastIntent, 0); 
		notification.setLatestEventInfo(getApplicationContext(), titleNotification, detailsNotification,fIntent);
        notificationManager.notify(0, notification);  
    } 
    
    /**
     * Takes the progress as a percent string (for example, "57" shows 进度：57%) and reuses the
     * notification built by initNotification.
     */
    public void  notifyNotification(String progress){
    	String detailsNotification = "进度："+progress+"%";
    	Intent broadcastIntent = new Intent("com.fentalix.entrance.ad_download.notification.click");
		PendingIntent fIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, broadcastIntent, 0); 
		notification.setLatestEventInfo(getApplicationContext(), "下载中...", detailsNotification,fIntent);
        notificationManager.notify(0, notification);  
    } 
	
  @Override
  protected void onResume() {
	  // The button lives inside adView, so it is refreshed only after adLoaded is set.
	  if(adLoaded){
		  updateDownloadButton();
	  }
	  super.onResume();
  }
  
  @Override
  protected void onStop() {
	  try {
		  // The try absorbs a failed unregister. Finishing here means the screen never outlives
		  // being hidden.
		  unregisterReceiver(this.receiver);	
		  finish();
	  } catch (Exception ignored) { }
	  super.onStop();
  }
  
  @Override
  protected void onDestroy() {
	  if (adView != null) {
		  // adView is null if the ad never loaded before the screen closed.
		  adView.release();
	  }
	  super.onDestroy();
  }
  
    @Override
    public void onBackPressed() {
    	finish();
    	super.onBackPressed();
    }

}
