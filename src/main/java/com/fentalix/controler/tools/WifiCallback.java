package com.fentalix.controler.tools;

/**
 * WifiTool 的回调（在主线程上）。
 */
public interface WifiCallback {
	/* 状态/信号变化：WifiTool.getState() 的值 */
	default void onSignalChanged(int level) {}
	/* wifi 连接或断开 */
	default void onConnectionChanged(boolean connected) {}
	/* wifi 是否可用（已连接）的变化 */
	default void onWifiSwitchChanged(boolean isChecked) {}
	default void onIntProgress(int progress) {}
}
