package com.fentalix.controler.tools;

import android.content.Context;

// SKELETON: to be written
public class WifiTool {
	public WifiTool(Context context) {}
	public int getNetworkType() { return 0; }
	public int getConnectType() { return 0; }
	public int getState() { return 0; }
	public void open() {}
	public void close() {}
	public void release() {}
	public void setCallback(WifiCallback callback) {}
}
