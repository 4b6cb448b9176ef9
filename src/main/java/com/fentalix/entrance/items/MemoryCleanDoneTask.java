/*
 * Delayed task posted by MemoryCleanItem 1.5 s after a clean. It clears the item's cleaning flag,
 * restores the idle icon and toasts how much the memory total changed.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentalix.controler.tools.entry.util.EntryHelper;
import com.fentalix.tool.ResourceHelper;

final class MemoryCleanDoneTask implements Runnable {
    private final Context context;

    MemoryCleanDoneTask(MemoryCleanItem item, Context context, long memoryBefore) {
        this.item = item;
        this.context = context;
        this.memoryBefore = memoryBefore;
    }

    private final long memoryBefore;

    @Override
    public final void run() {
        // 清理完了换回原先的图标
        item.cleaning = false;
        ImageView iv = item.getIconView();
        // Without an icon view nothing is shown, though the cleaning flag has already been reset
        // above.
        if (iv != null) {
            iv.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "image_clean"));
            long memoryAfter = EntryHelper.getTotalMemory();
            // The difference is divided by 1024 with integer division before abs. For example,
            // before 204800 and after 307200 gives 100, and a change under 1024 shows 0.
            Toast.makeText(this.context, "清理了" + Math.abs((memoryAfter - this.memoryBefore) / 1024L)
                    + "M内存", Toast.LENGTH_SHORT).show();
        }
    }

    private MemoryCleanItem item;
}
