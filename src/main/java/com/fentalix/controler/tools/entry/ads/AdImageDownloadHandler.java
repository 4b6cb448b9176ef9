/*
 * Announces a finished ad image download by broadcasting imageLoadedAction with the image type
 * fixed at construction and the ad id; every other status is ignored.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class AdImageDownloadHandler extends AdDownloadHandlerBase {
    private MyEntryAd entryAd;
    private final int imageType;

    AdImageDownloadHandler(MyEntryAd entryAd, int imageType) {
        super(entryAd);
        this.entryAd = entryAd;
        this.imageType = imageType;
    }

    @Override
    public final void onDownloadOver(int status, DownloadTask downloadTask, InputStream inputStream) {
        if (status == DownloadManager.STATUS_DONE) {
            Intent intent = new Intent(MyEntryAd.imageLoadedAction);
            intent.putExtra("image_type", this.imageType);
            // The id is the task tag's text up to the first underscore, so tag "42_icon" yields
            // "42"; a tag without an underscore yields its whole text.
            intent.putExtra("id", downloadTask.tag.toString().split("_")[0]);
            this.entryAd.appContext.sendBroadcast(intent);
        }
    }
}
