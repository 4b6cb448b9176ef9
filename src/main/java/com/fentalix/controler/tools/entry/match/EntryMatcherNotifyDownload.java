/*
 * Opening the entry starts a download of the intent's download_url when WifiTool reports a network
 * type above zero. Otherwise it falls back to the open path of EntryMatcherMyAds, which still runs
 * only for open entries.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.download.UrlDownloader;

public class EntryMatcherNotifyDownload extends DefaultEntryMatcher{

    public EntryMatcherNotifyDownload(Context context) {
        super(context);
    }

	@Override
	protected void toDo(Context context, Entry entry) {
		int networkType = new WifiTool(mContext).getNetworkType();
		if(networkType > 0){
			String url = entry.getIntent().getStringExtra("download_url");
			UrlDownloader urlDownloader = new UrlDownloader(mContext,url);
			urlDownloader.start();		
		}else{
			EntryMatcherMyAds matcherMyads = new EntryMatcherMyAds(mContext);
			matcherMyads.goTo(context,entry);
		}
	}
}
