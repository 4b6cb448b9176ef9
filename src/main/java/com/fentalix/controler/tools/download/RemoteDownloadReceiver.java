package com.fentalix.controler.tools.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RemoteDownloadReceiver extends BroadcastReceiver {
    private final Context context;

    RemoteDownloadReceiver(RemoteDownloadHandle handle, Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("download_url");
        if (url != null) {
            new UrlDownloader(this.context, url).start();
        }
    }
}
