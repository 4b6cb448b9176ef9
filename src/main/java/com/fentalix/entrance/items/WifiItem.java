/*
 * Tile that toggles Wi-Fi through a WifiTool and draws its state. The static updateWifiIcon maps a
 * state or signal level to an image, both here and in WifiStateListener, which the constructor
 * registers on the tool. A click sets the icon itself only when opening; on closing, the redraw is
 * left to the listener or a later updateIcon.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.tool.ResourceHelper;

public final class WifiItem extends EntranceItem {
    private WifiTool wifiTool;

    static void updateWifiIcon(ImageView iv, int level, Context context) {
        // -1 maps to image_wifi_6 and 0 to image_wifi_5, and 1 to 4 map to the matching image. Any
        // other value, such as 7 or -3, falls to image_wifi_4.
        switch (level) {
            case -1:
                iv.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_6"));
                return;
            case 0:
                iv.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_5"));
                return;
            case 1:
                iv.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_1"));
                return;
            case 2:
                iv.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_2"));
                return;
            case 3:
                iv.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_3"));
                return;
            case 4:
                iv.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_4"));
                return;
            default:
                iv.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_4"));
                return;
        }
    }

    @Override
    protected final void performAction(Context context) {
        // A state of 0 is taken as off; every other value, -1 included, leads to close.
        if (wifiTool.getState() == 0) {
            wifiTool.open();
            // image_wifi_6 is the same image updateWifiIcon uses for -1.
            getIconView().setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_6"));
        } else {
            wifiTool.close();
        }
    }

    @Override
    protected final void updateIcon(ImageView v, Context context) {
        WifiItem.updateWifiIcon(v, this.wifiTool.getState(), context);
    }

    @Override
    protected final void openSettings() {
    }

    @Override
    protected final void initTool(Context context) {
        this.wifiTool = new WifiTool(context);
    }

    @Override
    protected final void releaseTool() {
        if (wifiTool != null) {
            // The callback is cleared before release, so the tool stops calling back into this
            // item.
            this.wifiTool.setCallback(null);
            this.wifiTool.release();
            this.wifiTool = null;
        }
    }

    public WifiItem(Context context) {
        super(context);
        // wifiTool is dereferenced here, so it must be non-null by the time the super constructor
        // returns.
        wifiTool.setCallback(new WifiStateListener(this, context));
    }
}
