/*
 * Tile that frees memory by asking ActivityManager to stop background packages. A click, ignored
 * while cleaning is true, shows the busy icon and records the total memory. It then stops every
 * package of processes less important than visible, except names containing "com.fentalix".
 * Finally it sets cleaning and posts MemoryCleanDoneTask 1.5 s later, which resets the flag,
 * restores the icon and reports the change. memoryMonitor exists only between initTool and
 * releaseTool.
 */
package com.fentalix.entrance.items;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import java.util.List;

import com.fentalix.controler.tools.entry.util.EntryHelper;
import com.fentalix.tool.ResourceHelper;

/**
 * 内存清理
 */
public final class MemoryCleanItem extends EntranceItem {

    @Override
    protected final void performAction(Context context) {
        // cleaning guards against re-entry during the 1.5 s window, until MemoryCleanDoneTask
        // clears it.
        if (!cleaning) {
            getIconView().setBackgroundResource(ResourceHelper.getDrawableId(context, "image_clean_ing"));
            // Taken before any package is stopped, so the done task can compare against it.
            long memoryBefore = memoryMonitor.getTotalMemory();
            // 内存清理
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                String[] pkgList = appProcess.pkgList;
                // Importance above 200 (IMPORTANCE_VISIBLE) means less important than visible.
                // Every package of such a process is handled unless its name contains "com.fentalix".
                for (String pkgName : pkgList) {
                    // 跳过本应用自身的包以及可见的进程
                    if (!pkgName.contains("com.fentalix") && appProcess.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                            am.restartPackage(pkgName);
                        } else {
                            //Starting From Android 8
                            am.killBackgroundProcesses(pkgName);
                        }
                    }
                }
            }
            System.runFinalization();

            this.cleaning = true;
            // The flag is set before posting, so a click during the delay is ignored. Posting
            // through the icon view runs the task on the UI thread.
            getIconView().postDelayed(new MemoryCleanDoneTask(this, context, memoryBefore), 1500L);
        }
    }

    boolean cleaning = false;

    @Override
    protected final void updateIcon(ImageView v, Context context) {
        v.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_clean"));
    }

    @Override
    protected final void openSettings() {
    }

    @Override
    protected final void initTool(Context context) {
        this.memoryMonitor = new EntryHelper();
    }

    @Override
    protected final void releaseTool() {
        this.memoryMonitor = null;
    }

    EntryHelper memoryMonitor;

    public MemoryCleanItem(Context context) {
        super(context);
    }
}
