package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class AdImageDownloadHandler extends AdDownloadHandlerBase {
    private MyEntryAd entryAd;
    private final int imageType;

    AdImageDownloadHandler(MyEntryAd entryAd, MyEntryAd entryAd2, int i) {
        super(entryAd);
        this.entryAd = entryAd2;
        this.imageType = i;
    }

    @Override
    public final void onDownloadOver(int i, DownloadTask downloadTask, InputStream inputStream) {
        if (i == 0) {
            Intent intent = new Intent(MyEntryAd.imageLoadedAction);
            intent.putExtra("image_type", this.imageType);
            intent.putExtra("id", downloadTask.tag.toString().split("_")[0]);
            this.entryAd.appContext.sendBroadcast(intent);
        }
    }
}
