package com.fentalix.controler.tools;

// SKELETON: to be written
public interface WifiCallback {
	default void onSignalChanged(int level) {}
	default void onConnectionChanged(boolean connected) {}
	default void onWifiSwitchChanged(boolean isChecked) {}
	default void onIntProgress(int progress) {}
}
