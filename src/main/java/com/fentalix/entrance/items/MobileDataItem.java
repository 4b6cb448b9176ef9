/*
 * Tile that switches mobile data through a MobileDataTool created in initTool and released in
 * releaseTool. Clicks toggle the tool and set the gprs icon immediately. updateIcon redraws from
 * the tool's current isOpen state.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.MobileDataTool;
import com.fentalix.tool.ResourceHelper;

public final class MobileDataItem extends EntranceItem {
    private MobileDataTool dataTool;

    @Override
    protected final void performAction(Context context) {
        // The icon is chosen from the action taken, not re-read from the tool afterwards.
        if (this.dataTool.isOpen()) {
            this.dataTool.close();
            getIconView().setBackgroundResource(ResourceHelper.getDrawableId(context, "image_gprs_close"));
        } else {
            this.dataTool.open();
            getIconView().setBackgroundResource(ResourceHelper.getDrawableId(context, "image_gprs_open"));
        }
    }

    @Override
    protected final void updateIcon(ImageView view, Context context) {
        if (this.dataTool.isOpen()) {
            view.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_gprs_open"));
        } else {
            view.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_gprs_close"));
        }

    }

    @Override
    protected final void openSettings() {

    }

    @Override
    protected final void initTool(Context context) {
        this.dataTool = new MobileDataTool(context);
    }

    @Override
    protected final void releaseTool() {
        // The null check lets releaseTool run more than once. The listener is cleared before the
        // tool is released and the reference dropped.
        if (dataTool != null) {
            this.dataTool.setListener(null);
            this.dataTool.release();
            this.dataTool = null;
        }
    }

    public MobileDataItem(Context context) {
        super(context);
        // The returned view is not kept; the call's only effect is whatever getIconView itself
        // does.
        getIconView();
    }
}
