/*
 * Callback registered on the WifiTool by WifiItem that keeps the tile's icon in step. Signal
 * changes are drawn through WifiItem.updateWifiIcon, and a lost connection shows image_wifi_5. A
 * restored connection leaves the icon as it is.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.WifiCallback;
import com.fentalix.tool.ResourceHelper;

final class WifiStateListener implements WifiCallback {
    private final Context context;

    WifiStateListener(WifiItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    private WifiItem item;

    @Override
    public final void onSignalChanged(int level) {
        ImageView iv = item.getIconView();
        WifiItem.updateWifiIcon(iv, level, context);
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        if (!connected) {
            ImageView iv = item.getIconView();
            iv.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_5"));
        }
    }
}
