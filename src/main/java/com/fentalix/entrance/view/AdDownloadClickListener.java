/*
 * Handles clicks on the ad's download button. Each click first calls installApk. If MyEntryAd then
 * reports a download in progress (state 0 or above), the click cancels it, hides the progress bar
 * and resets the button text.
 */
package com.fentalix.entrance.view;

import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceHelper;

final class AdDownloadClickListener implements View.OnClickListener {
	private EntranceDaActivity activity;

	AdDownloadClickListener(EntranceDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MyEntryAd.getInstance(activity).installApk();
		if (MyEntryAd.getInstance(activity).getDownloadState() >= 0) {
			// Undoes what updateDownloadButton sets when the state is 0 or above.
			activity.downloading = false;
			MyEntryAd.getInstance(activity).cancelDownload();
			if(activity.downloadProgress !=null ){
				activity.downloadProgress.setVisibility(View.GONE);
			}
			TextView downloadButton=(TextView) activity.adView.getContentView().findViewById(ResourceHelper.getViewId(activity,"ad_app_down"));
			downloadButton.setText("开始下载>>");
		}
	}

}
