/*
 * Sends single events as GET requests through the shared DownloadManager and holds the URL that
 * file uploads use. The constructor prefixes that URL with the server address from SettingsStore
 * and appends the template and market meta-data as query pairs. sendEvent puts its callback in the
 * task's tag; onDownloadOver takes it back, parses the reply, and passes 0 or 1.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.util.ManifestMeta;

import java.io.File;
import java.io.InputStream;

final class EventUploader implements DownloadListener {
  // 上报数据地址
  String baseUrl = "/DataCollect/dataFileUpload.html?";
  
	public EventUploader(Context context) {
		 ApplicationInfo manifest;
		// For server S this gives S/DataCollect/dataFileUpload.html?template=..&market=..&. If the
		// package lookup fails, the URL has no pairs after the question mark.
		this.baseUrl = SettingsStore.getInstance(context).getServer() + this.baseUrl;
		try {
			manifest = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			this.baseUrl += "template=" + ManifestMeta.getTemplate(manifest) + "&";
		  this.baseUrl += "market=" + ManifestMeta.getMarket(manifest) + "&";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	protected final Runnable createUploadTask(final Context context, final File file, final ResultCallback callback) {
		return new UploadTask(this, file, callback, context);
	}

	protected final void sendEvent(final Context context, final DataEvent event, final ResultCallback callback) {
		// The server is read on every call, while baseUrl was fixed at construction.
		String url = SettingsStore.getInstance(context).getServer() + "/DataCollect/dataCollect.html?";
		url = url + event.toString();
		final DeviceInfoCollector collector = new DeviceInfoCollector(context);
		// A start event carries buildParams, and every other event carries only getImeiParam.
		if ("start".equals(event.getEvent())) {
			url = url + collector.buildParams();
		} else {
		  url = url + collector.getImeiParam();
		}
		final DownloadTask task = new DownloadTask();
		task.data = event;
		// The callback rides in tag so that onDownloadOver can find it again.
		task.tag = callback;
		task.inMemory = true;
		task.url = url;
		task.mode = 0;
		task.name = "event_upload";
    task.timeout = 10000L;
		DownloadManager.getInstance().addTask(task, this);
  } 
	
	public final void onDownloadRefresh(DownloadTask downloadTask, int percent) {
		/* nop */
	}

	public final void onDownloadOver(int statusCode, DownloadTask task, InputStream inputStream) {
		// A nonzero status, a parse exception or a null callback each mean no callback result is
		// given.
		if (statusCode == 0) {
			final ResultCallback callback = (ResultCallback) task.tag;
			try {
				ParseResult result = new XmlResponseParser().parseId(inputStream);
				if (result.isSuccess()) {
					if (callback != null) {
						callback.onResult(0);
					}
				} else {
			    if (callback != null) {
			      callback.onResult(1);
			    }
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			/* nop */
		}
	}

	public final void onDownloadStart(final DownloadTask downloadTask) {
		/* nop */
	}
}
