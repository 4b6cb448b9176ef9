/*
 * Opens an ad entry by launching the advertised app when it is installed, and otherwise falls back
 * to the ad detail screen from EntryMatcherMyAds. The package comes from the cached AdInfo for the
 * intent's ad_id, or from the intent when nothing is cached. An entry with no ad_id does nothing.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.entry.ads.AdRepository;
import com.fentalix.controler.tools.entry.ads.AdInfo;

public class EntryMatcherAdSugar extends DefaultEntryMatcher{
    public EntryMatcherAdSugar(Context context) {
        super(context);
    }
    @Override
    protected void toDo(Context context, Entry entry) {
    	String adId = entry.getIntent().getExtras().getString("ad_id");
		if(adId != null){
			AdRepository adRepository = new AdRepository(mContext);
			adRepository.setAdId(adId);
			AdInfo adInfo = adRepository.loadCachedAdInfo();
			if(adInfo == null){
				// With no cached ad, a missing or blank package goes straight to the detail
				// screen, and so does a package with no launch intent.
				String myAdPackage = entry.getIntent().getPackage();
				if(myAdPackage == null 
						|| "".equals(myAdPackage.trim())){
					EntryMatcherMyAds matcherMyads = new EntryMatcherMyAds(context);
					matcherMyads.goToActivity(context,entry);
				}else{
					Intent launchIntent = NetworkUtil.getLaunchIntent(mContext, myAdPackage);
					if(launchIntent == null){
						EntryMatcherMyAds matcherMyads = new EntryMatcherMyAds(mContext);
						matcherMyads.goToActivity(context,entry);
					}else{
						entry.getIntent().setComponent(launchIntent.getComponent());
						// setFlags replaces every flag already on the intent with NEW_TASK alone.
						context.startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}
				
			}else{
				Intent launchIntent = NetworkUtil.getLaunchIntent(mContext, adInfo.getPackageName());
				if(launchIntent != null){
					entry.getIntent().setComponent(launchIntent.getComponent());
					context.startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}else if(adRepository.isApkDownloaded(mContext)){
					adRepository.deleteApk(mContext);
				}else{
					EntryMatcherMyAds matcherMyads = new EntryMatcherMyAds(mContext);
					matcherMyads.goToActivity(mContext,entry);
				}
			}
		}
    }

}
