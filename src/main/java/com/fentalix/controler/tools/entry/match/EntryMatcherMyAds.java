/*
 * Opens ad entries in EntranceDaActivity. It starts the activity, tells the shared MyEntryAd which
 * ad to show and how, and reports a ggtj event with the value <ad_id>_ggxq. Both launch paths do
 * the same steps after starting the activity.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.entrance.view.EntranceDaActivity;

public class EntryMatcherMyAds extends DefaultEntryMatcher {
	public EntryMatcherMyAds(Context context) {
		super(context);
	}

	@Override
	public void goToActivity(Context context, Entry entry) {

		Intent intent = new Intent(mContext, EntranceDaActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		MyEntryAd ad = MyEntryAd.getInstance(mContext);
		String ad_id = entry.getIntent().getStringExtra("ad_id");
		String show_type = entry.getIntent().getStringExtra("show_type");
		// A missing or blank show_type defaults to "activity".
		if(show_type == null || "".equals(show_type.trim())){
			show_type = "activity";
		}
		ad.switchAd(ad_id,show_type);
		DataCollector.getInstance(mContext).reportEventWithValue("ggtj",ad_id+"_ggxq");
	}

	@Override
	public void toDo(Context context, Entry entry) {

		Intent intent = new Intent(mContext, EntranceDaActivity.class);
		// fillIn with flags 0 copies only the fields the new intent lacks, such as data and
		// extras, so the ad_id reaches the activity while the EntranceDaActivity component is
		// kept.
		intent.fillIn(entry.getIntent(), 0);
		context.startActivity(intent);
		MyEntryAd ad = MyEntryAd.getInstance(mContext);
		String ad_id = entry.getIntent().getStringExtra("ad_id");
		String show_type = entry.getIntent().getStringExtra("show_type");
		if(show_type == null || "".equals(show_type.trim())){
			show_type = "activity";
		}
		ad.switchAd(ad_id,show_type);
		DataCollector.getInstance(mContext).reportEventWithValue("ggtj",ad_id+"_ggxq");
	}
}
