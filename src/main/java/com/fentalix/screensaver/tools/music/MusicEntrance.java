package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.view.View;

// SKELETON: to be written
public class MusicEntrance {
	public MusicEntrance(Context context) {}
	public View getView() { return null; }
	public void release() {}
}
