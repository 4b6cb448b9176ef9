package com.fentalix.screensaver.view.content.view;

import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.controler.content.BgResource;
import java.util.List;

// SKELETON: to be written
final class FirstPageCallback extends ResourceCallback {
	FirstPageCallback(BGListView view, List<BgResource> resources) {}
}
