package com.fentalix.view.tools;

// SKELETON: to be written
public interface PanelListener {
	void onPanelOpened(SlidingPanel panel);
	void onPanelClosed(SlidingPanel panel);
}
