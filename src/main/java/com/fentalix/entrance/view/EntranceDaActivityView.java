package com.fentalix.entrance.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import com.fentalix.controler.tools.entry.match.Entry;

// SKELETON: to be written
final class EntranceDaActivityView extends EntranceDaView {
	Context context;
	Entry entry;
	String entryId;
	ImageView iconView;
	ImageView bannerView;
	ImageView thumbView;
	String iconPath;
	String bannerPath;
	String thumbPath;
	EntranceDaActivityView(EntranceDaActivity activity) {}
	public View getContentView() { return null; }
	public void release() {}
}
