/*
 * Click listener that runs the item's performAction only when at least 1500 ms have passed since
 * the last accepted click. lastClickTime is updated only after the action, so ignored clicks do
 * not extend the wait.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.view.View;

// 设置点击处理，如果在短时间内响应多次点击事件（比如双击），则只响应一次
final class ThrottledClickListener implements View.OnClickListener {
    private final Context context;
    private EntranceItem item;

    ThrottledClickListener(EntranceItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - item.lastClickTime >= 1500L) {
            item.performAction(this.context);
            item.lastClickTime = now;
        }
    }
}
