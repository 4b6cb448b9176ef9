/*
 * Opens an entry as an app-market search for its text, and also serves as the download listener
 * that installs a market APK once it is fetched. If the target package is installed, the search
 * goes to that package; if no package is named, any handler may answer. If a named package is
 * missing, an activity context gets a dialog offering to download it.
 */
package com.fentalix.controler.tools.entry.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.storage.EntryPathHelper;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.view.tools.view.ConfirmDialog;

import java.io.File;
import java.io.InputStream;

public class EntryMatcherSearchApk extends DefaultEntryMatcher implements DownloadListener{
    public EntryMatcherSearchApk(Context context) {
        super(context);
    }
	@Override
	public void onDownloadOver(int state, DownloadTask task,
			InputStream inputStream) {
		if(state == DownloadManager.STATUS_DONE){
			NetworkUtil.installApk(mContext, task.savePath);
		}
	}
	public void onDownloadPause(DownloadTask task) {	
	}
	@Override
	public void onDownloadRefresh(DownloadTask task, int reason) {	
	}
	@Override
	public void onDownloadStart(DownloadTask task) {
	}
	@Override
	protected void toDo(final Context context, final Entry entry) {
		String targetPackage = entry.getIntent().getPackage();
		if(targetPackage != null && !"".equals(targetPackage)){
			if(NetworkUtil.isAppInstalled(context,targetPackage)){
				String keyword = entry.getText();
				try{
					Uri  uri = Uri.parse("market://search?q="+keyword);
					context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(targetPackage));
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				entry.getIntent().getExtras().getString("market");
				// The market download URL is taken from the intent's data URI.
				final String url = entry.getIntent().getData().toString();
				// A non-activity context gets no dialog, so nothing happens.
				if(context instanceof Activity){
					new ConfirmDialog(context, "提示", "未安装应用市场，是否去下载？", "下载", "取消") {
		                @Override
		                public void negativeEvent() {
		                    dismiss();
		                }
		                @Override
		                public void positiveEvent() {
		                	// Ad entries are handed to EntryMatcherMyAds instead of being
		                	// downloaded here.
		                	String adId = entry.getIntent().getStringExtra("ad_id");
		                	if(adId != null){
		                		EntryMatcherMyAds mtmyAds = new EntryMatcherMyAds(context);
		                		mtmyAds.goTo(context, entry);	
		                	}else{
		                		// The APK is cached per entry, so id "7" gives <download
		                		// folder>/7_mkt.apk, and an earlier download is installed directly
		                		// instead of fetched again.
		                		String filePath = new EntryPathHelper(EntryManager.ENTRY_FOLDER).getDownloadFolder(context)+File.separator+entry.getId()+"_mkt.apk";
		                		if(NetworkUtil.isApkExist(context, filePath)){
		                			NetworkUtil.installApk(context, filePath);
		                		}else if(NetworkUtil.isNetworkAvailable(context)){
									DownloadTask dt = new DownloadTask();
									dt.tag = "entry_install_market";
									dt.showNotification = true;
									dt.savePath = filePath;
									dt.url = url;
									DownloadManager mng = DownloadManager.getInstance();
									// This matcher is the listener, so onDownloadOver installs
									// from dt.savePath when the download is done.
									mng.download(dt,EntryMatcherSearchApk.this);
		                		}else{
		                			Toast.makeText(context, "请检查网络~", Toast.LENGTH_LONG).show();
		                		}
		                	}
		                	dismiss();
		                }
		            }.show();
				}
				
			}
		}else{
			// With no package named, the search intent goes to whichever market app handles it.
			String keyword = entry.getText();
			try{
				Uri  uri = Uri.parse("market://search?q="+keyword);
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
