/*
 * A DownloadListener whose callbacks do nothing, so subclasses override only the ones they need;
 * the constructor takes the MyEntryAd but keeps nothing, so subclasses must store it themselves.
 */
package com.fentalix.controler.tools.entry.ads;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;

class AdDownloadHandlerBase implements DownloadListener {
    AdDownloadHandlerBase(MyEntryAd entryAd) {
    }

    @Override
    public void onDownloadOver(int status, DownloadTask downloadTask, InputStream inputStream) {
    }

    @Override
    public void onDownloadRefresh(DownloadTask downloadTask, int percent) {
    }

    @Override
    public void onDownloadStart(DownloadTask downloadTask) {
    }
}
