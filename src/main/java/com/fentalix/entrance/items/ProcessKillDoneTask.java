/*
 * Delayed task posted by ProcessKillItem 1.5 s after killProcess. It clears cleaning, restores the
 * icon and toasts the controller's result as an app count and a formatted memory size.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

final class ProcessKillDoneTask implements Runnable {
    private ProcessKillItem item;

    ProcessKillDoneTask(ProcessKillItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        item.cleaning = false;

        ImageView iv = item.getIconView();
        if (iv != null) {
            iv.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "image_clean"));
            int result[] = item.controller.getKillingProcessResult();
            StringBuilder info = null;
            // lastCleanTime is -1 before the first report. If the last report was at most 10 s
            // ago, both counts are zeroed in the controller's array and the toast shows 0 apps and
            // a zero size. For example, with reports at t=0 and t=8 s, the second shows zero.
            if (item.lastCleanTime != -1L
                    && System.currentTimeMillis() - item.lastCleanTime <= 10000L) {
                result[0] = 0;
                result[1] = 0;
                info = new StringBuilder("清理应用" + result[0] + "个 内存"
                        + Formatter.formatFileSize(context, result[1]));
            } else if (result[0] == 0 && result[1] == 0) {
                // Outside the 10 s window, a result of zero apps and zero bytes asks the user to
                // clean memory first.
                info = new StringBuilder("请先清理内存");
            } else {
                info = new StringBuilder("清理应用" + result[0] + "个 内存"
                        + Formatter.formatFileSize(context, result[1]));
            }
            // Updated only when an icon view exists, so the 10 s window counts from the last toast
            // shown.
            item.lastCleanTime = System.currentTimeMillis();
            Toast.makeText(context, info.toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private final Context context;
}
