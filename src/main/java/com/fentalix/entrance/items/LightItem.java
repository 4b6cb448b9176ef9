/*
 * Tile that toggles a LightTool on and off. initTool creates the tool and releaseTool drops it, so
 * performAction and updateIcon are usable only between those calls. The icon shows
 * image_light_open while the tool reports on and image_light_close otherwise.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.LightTool;
import com.fentalix.tool.ResourceHelper;

public final class LightItem extends EntranceItem {
    private LightTool lightTool;

    @Override
    protected final void performAction(Context context) {
        // Each click flips the state and swaps the icon in the same step, without waiting for the
        // tool to report back.
        if (this.lightTool.isOn()) {
            this.lightTool.turnOff();
            getIconView().setBackgroundResource(ResourceHelper.getDrawableId(context, "image_light_close"));
        } else {
            this.lightTool.turnOn();
            getIconView().setBackgroundResource(ResourceHelper.getDrawableId(context, "image_light_open"));
        }
    }

    @Override
    protected final void updateIcon(ImageView view, Context context) {
        if (this.lightTool.isOn()) {
            view.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_light_open"));
        } else {
            view.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_light_close"));
        }

    }

    @Override
    protected final void openSettings() {

    }

    @Override
    protected final void initTool(Context context) {
        this.lightTool = new LightTool();
    }

    @Override
    protected final void releaseTool() {
        // Only the reference is dropped; turnOff is not called here.
        this.lightTool = null;
    }

    public LightItem(Context context) {
        super(context);
    }
}
