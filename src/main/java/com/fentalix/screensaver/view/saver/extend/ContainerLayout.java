package com.fentalix.screensaver.view.saver.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 锁屏上的面板容器（快捷栏、密码、语音），由 SlidingPanel 从底边拉出。面板空白处的触摸不留在这里，
 * 交给锁屏界面（面板打开时抬手即收起）。
 */
public class ContainerLayout extends RelativeLayout {
	public ContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
