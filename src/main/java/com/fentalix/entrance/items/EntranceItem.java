/*
 * Base class for a quick-bar item that owns one ImageView. Clicks go through a
 * ThrottledClickListener tied to this item, long presses open settings, and detaching the view
 * releases the subclass's tool. The constructor calls initTool and updateIcon before any subclass
 * constructor body runs, so subclass field initializers have not yet been applied when those hooks
 * run.
 */
package com.fentalix.entrance.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 快捷栏的一项：一个图标，点击执行动作，长按打开设置
 */
public abstract class EntranceItem implements View.OnLongClickListener, View.OnAttachStateChangeListener {
	/* 上次执行动作的时间，ThrottledClickListener 用它过滤连击 */
	long lastClickTime;
	private ImageView iconView;

	public EntranceItem(Context context) {
		// 先准备工具：子类的构造方法和 updateIcon 都要用到
		initTool(context);
		iconView = new ImageView(context);
		updateIcon(iconView, context);
		iconView.setOnClickListener(new ThrottledClickListener(this, context));
		iconView.setOnLongClickListener(this);
		iconView.addOnAttachStateChangeListener(this);
	}

	protected abstract void performAction(Context context);

	protected abstract void updateIcon(ImageView view, Context context);

	protected abstract void openSettings();

	protected abstract void initTool(Context context);

	protected abstract void releaseTool();

	/* 释放后为 null */
	public ImageView getIconView() {
		return iconView;
	}

	@Override
	public boolean onLongClick(View v) {
		openSettings();
		// Returning true consumes the long press, so no click is delivered after it.
		return true;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		// 图标离开界面即释放工具，之后延时任务看到 null 图标就不再更新
		releaseTool();
		iconView = null;
	}
}
