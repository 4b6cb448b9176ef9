/*
 * Tile that kills background processes through a Controller created and initialised in initTool. A
 * click, ignored while cleaning is true, shows the busy icon, calls killProcess and posts
 * ProcessKillDoneTask 1.5 s later to report the result. openSettings opens the controller's
 * whitelist screen.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.widget.ImageView;

import com.lenovo.safespeed.Controller;
import com.fentalix.tool.ResourceHelper;

// 使用 Controller 杀掉后台进程
public final class ProcessKillItem extends EntranceItem {
    Controller controller;

    @Override
    protected final void performAction(Context context) {
        if (!cleaning) {
            getIconView().setBackgroundResource(ResourceHelper.getDrawableId(context, "image_clean_ing"));
            controller.killProcess();
            this.cleaning = true;
            getIconView().postDelayed(new ProcessKillDoneTask(this, context), 1500L);
        }
    }

    /**
     * Time of the last reported result in ms, or -1 before the first. ProcessKillDoneTask zeroes
     * results reported within 10 s of it.
     */
    long lastCleanTime;
    boolean cleaning = false;

    @Override
    protected final void updateIcon(ImageView v, Context context) {
        v.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_clean"));
    }

    @Override
    protected final void openSettings() {
        controller.enterWhitelistActivity();
    }

    @Override
    protected final void initTool(Context context) {
        this.controller = new Controller(context);
        this.controller.init();
        this.lastCleanTime = -1L;
    }

    @Override
    protected final void releaseTool() {
        this.controller = null;
    }

    public ProcessKillItem(Context context) {
        super(context);
    }
}
