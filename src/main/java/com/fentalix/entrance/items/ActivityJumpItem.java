/*
 * Quick-launch tile that opens an activity chosen by an Entry. Clicking builds a fresh explicit
 * intent in the clicker's context, and the icon is always the same jump image. No tool is set up
 * or released, and settings does nothing.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

/**
 * 跳转到指定Activity
 */
public final class ActivityJumpItem extends EntranceItem {
    private Entry entry;

    @Override
    protected final void performAction(Context context) {
        Entry currentEntry = this.entry;
        // Only the target class name is taken from the entry's intent; its other extras, action
        // and flags are not copied into the launched intent.
        String className = currentEntry.getIntent().getStringExtra("");
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // 在新任务中启动
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected final void updateIcon(ImageView view, Context context) {
        view.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_jump"));
    }

    @Override
    protected final void openSettings() {

    }

    @Override
    protected final void initTool(Context context) {
    }

    @Override
    protected final void releaseTool() {
    }

    public ActivityJumpItem(Context context, Entry entry) {
        super(context);
        this.entry = entry;
    }
}
