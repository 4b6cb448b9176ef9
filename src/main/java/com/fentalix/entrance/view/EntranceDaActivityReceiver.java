/*
 * Drives an EntranceDaActivity from ad and download broadcasts, writing its fields directly. An
 * ad-loaded broadcast swaps in a layout chosen by ad_type and wires up its download and close
 * views. The apk start, progress, finish and fail broadcasts move the download label and progress
 * bar through their states. The no-network broadcast shows a disconnect view in the container, and
 * one literal action simply finishes the Activity.
 */
package com.fentalix.entrance.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.WebDisconnectView;

class EntranceDaActivityReceiver extends BroadcastReceiver {
	EntranceDaActivity activity;

	EntranceDaActivityReceiver(EntranceDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(MyEntryAd.adLoadedAction)) { 
			// Empties the container before the ad layout becomes the content view.
			activity.container.removeAllViews();
			if(intent.getStringExtra("ad_type").equals("activity")){
				activity.adView = new EntranceDaActivityView(activity);
				activity.setContentView(activity.adView.getContentView());
				// Only the activity layout supplies a progress bar; for the other types
				// downloadProgress keeps its earlier value, so later branches check it for null.
				activity.downloadProgress = (ProgressBar)activity.adView.getContentView().findViewById(
	   						 ResourceHelper.getViewId(activity,"ad_progressbar"));
			}else if(intent.getStringExtra("ad_type").equals("dialog")){
				activity.adView =new EntranceDaDialogView(activity);
				activity.setContentView(activity.adView.getContentView());
			}else if(intent.getStringExtra("ad_type").equals("image")){
				activity.adView =new EntranceDaImageView(activity);
				activity.setContentView(activity.adView.getContentView());
			}
			// Every layout type must contain ad_bottom and das_dialog_close, because the lookups
			// are used without null checks.
			AdDownloadClickListener listener=new AdDownloadClickListener(activity);
			activity.adView.getContentView().findViewById(
				ResourceHelper.getViewId(activity, "ad_bottom"))
						.setOnClickListener(listener);
			activity.adView.getContentView().findViewById(ResourceHelper.getViewId(activity, "das_dialog_close"))
			   .setOnClickListener(new CloseButtonListener(this));
			activity.adLoaded = true;
			activity.updateDownloadButton();
		}else if(action.equals(MyEntryAd.apkProgressAction)){
			// Progress is ignored until a start broadcast sets downloading, and again once finish
			// or fail clears it.
			if(activity.downloading){
				int pro = intent.getIntExtra("progress", 0);
				 TextView downloadButton=(TextView) activity.adView.getContentView().findViewById(ResourceHelper.getViewId(activity,"ad_app_down"));
			     // Example: a progress extra of 42 gives the label 暂停(42%) and a bar at 42, while
			     // a missing extra gives 0.
			     downloadButton.setText("暂停("+pro+"%)");
			     if(activity.downloadProgress !=null ){
			    	 activity.downloadProgress.setVisibility(View.VISIBLE);
					activity.downloadProgress.setProgress(pro);
				}
			}
		}else if(action.equals(MyEntryAd.apkStartAction)) {
			activity.downloading = true;
			TextView downloadButton=(TextView) activity.adView.getContentView().findViewById(ResourceHelper.getViewId(activity,"ad_app_down"));
			downloadButton.setText("准备下载>>");
		}else if(action.equals(MyEntryAd.apkFinishAction)) {//下载完成
			if(activity.downloadProgress !=null ){
				activity.downloadProgress.setVisibility(View.GONE);
			}
			// Clearing downloading stops any late progress broadcast from overwriting the finished
			// label.
			activity.downloading = false;
			TextView downloadButton=(TextView) activity.adView.getContentView().findViewById(ResourceHelper.getViewId(activity,"ad_app_down"));
			downloadButton.setText("已安装--点击启动");
			
		}else if(action.equals(MyEntryAd.apkFailAction)) {//下载失败
			if(activity.downloadProgress !=null ){
				activity.downloadProgress.setVisibility(View.GONE);
			}
			activity.downloading = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("网络异常");
			builder.setTitle("提示");
			// The button is refreshed only when the user confirms this dialog.
			builder.setPositiveButton("确认",new ConfirmButtonListener(this));
			builder.create().show();
		}else if(action.equals(MyEntryAd.noNetAction)){
			activity.container.setBackgroundColor(
					activity.getResources().getColor(
									ResourceHelper.getColorId(activity, "dialog_title_color")));
			activity.loadingBar.setVisibility(View.GONE);
			// Only the first no-network broadcast adds a disconnect view; later ones just reapply
			// the background and hide the loading bar.
			if(activity.disconnectView==null){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				activity.disconnectView = new WebDisconnectView(activity);
				activity.container.addView(activity.disconnectView,params);
			}
		}else if(action.equals("com.fentalix.entrance.da_activity.reflase")) {	
			activity.finish();
		}
	}
}
