package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.graphics.Bitmap;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import java.util.List;

// SKELETON: to be written
public class ContentManager {
	public static ContentManager getInstance(Context context) { return null; }
	public List<BgResource> getOnlineResources() { return null; }
	public List<BgResource> getLocalResources() { return null; }
	public void refreshLocalResources() {}
	public void requestResources(int page, int count, Context context, ResourceCallback callback) {}
	public Bitmap loadBitmap(CommonResource resource, int width, int height, boolean preview) { return null; }
}
