package com.fentalix.controler.tools;

import android.content.Context;

// SKELETON: to be written
public class MobileDataTool {
	public MobileDataTool(Context context) {}
	public boolean isOpen() { return false; }
	public void open() {}
	public void close() {}
	public void release() {}
	public void setListener(Runnable listener) {}
}
