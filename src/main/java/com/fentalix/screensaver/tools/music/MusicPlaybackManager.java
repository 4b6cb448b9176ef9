package com.fentalix.screensaver.tools.music;

import android.content.Context;

// SKELETON: to be written
public class MusicPlaybackManager {
	public static MusicPlaybackManager getInstance(Context context) { return null; }
	public void onMediaEjected() {}
	public void onMediaScanStarted() {}
}
