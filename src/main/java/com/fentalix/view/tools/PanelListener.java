package com.fentalix.view.tools;

/**
 * 滑动面板打开、关闭时的回调
 */
public interface PanelListener {
	void onPanelOpened(SlidingPanel panel);
	void onPanelClosed(SlidingPanel panel);
}
