/*
 * Main-thread handler for the resource detail screen that turns message codes into UI results,
 * with every code able to close the loading dialog and clear dialogShowing. Code 1 opens the
 * screen preview. Code 2 handles a finished resource load through an ad branch, a promotion branch
 * or a toast. Code 3 shows a resource toast, and codes 4 and 5 only close the dialog.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.spread.SpreadManager;
import com.fentalix.controler.tools.spread.builder.SpreadEntityBuilder;
import com.fentalix.controler.tools.spread.entity.SpreadEntity;
import com.fentalix.da.wrapper.PurchaseManager;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.view.Toaster;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.tool.ResourceHelper;

final class SPDetailHandler extends Handler {
	
    private SPDetailActivity activity;
    
    SPDetailHandler(SPDetailActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
    	
    	// The preview starts only when the loading dialog exists and is showing, so a message 1
    	// arriving after dismissal does nothing.
    	if(msg.what == 1)//预览
    	{
    		if(null != activity.loadingDialog && activity.dialogShowing)
    		{
    			activity.loadingDialog.dismiss();
    			
    			activity.dialogShowing = false;
			
    			Context context = activity;

    			Intent intent = new Intent();
    		
    			// setFlags replaces any flags with NEW_TASK, and addFlags then adds NO_ANIMATION,
    			// so no transition is played.
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    			intent.setClass(context, ScreenPreviewActivity.class);

    			context.startActivity(intent);
    		}
    	}else
    	{
    		if(msg.what == 2)
    		{
    			// Ad resources go to the ad opener only when the purchase manager reports it is
    			// available; otherwise the normal success path runs.
    			if(activity.getResource().getIsAD() && PurchaseManager.getInstance(activity).isAvailable())
    			{
    				if(null != activity.loadingDialog && activity.dialogShowing)
    				{
    					activity.loadingDialog.dismiss();
    			
    					activity.dialogShowing = false;
    				}
    		
    				// The ad id is everything after the first underscore in the introduction, so
    				// "x_42" gives "42". With no underscore, indexOf returns -1 and the whole text
    				// is used.
    				String adId = activity.getResource().getIntroduction().substring(
    						activity.getResource().getIntroduction().indexOf("_")+1);

    				NetworkUtil.openAdApps(activity, new String[]{adId});
    			}else
    			{
    				if(null != activity.loadingDialog && activity.dialogShowing)
    				{
    					activity.loadingDialog.dismiss();
    			
    					activity.dialogShowing = false;
    				}
    				// When the software_detail spread slot is enabled, a promotion entity is shown
    				// instead of the success toast.
    				if(SpreadManager.getInstance(activity).isEnabled("software_detail"))
    				{
    					// Loads the preview bitmap with -1 sizes and keeps it on the activity.
    					// With a bitmap, the entity searches by the resource title, uses the
    					// bitmap as its icon and is shown with 9. Without a bitmap, it is built
    					// with an empty search and shown with 3.
    					activity.previewBitmap = ContentManager.getInstance(activity).loadBitmap(activity.getResource(),-1,-1,true);
    	    			
    					if(null != activity.previewBitmap)
    					{
    						BitmapDrawable drawable = new BitmapDrawable(activity.previewBitmap);
    						
    						String search = activity.getResource().getResourceTitle();
    						
    						SpreadEntity entity = new SpreadEntityBuilder(activity.getApplicationContext()).build("software_detail", search);
    						entity.setIcon(NetworkUtil.convertDrawable(drawable));
    						SpreadManager.getInstance(activity).show(entity, 9, true,0);
    					}else
    					{
    						SpreadEntity entity = new SpreadEntityBuilder(activity.getApplicationContext()).build("software_detail", "");
    						SpreadManager.getInstance(activity).show(entity, 3, true,0);
    					}
    				}else
    				{
    					// A system toast and the activity's own toastView both display the same
    					// success text.
    					Toast.makeText(activity, activity.getString(ResourceHelper.getStringId(activity, "toast_resource_load_success")),
    							Toast.LENGTH_SHORT).show();
    					activity.toastView.show(activity, activity.getString(ResourceHelper.getStringId(activity, "toast_resource_load_success")),
    							Toast.LENGTH_SHORT);
    				}
    			}

    			// After any code 2, whichever branch ran, the screen_switcher setting is forced on
    			// if it was off.
    			if(!SettingsStore.getInstance(activity).getBoolean("screen_switcher"))
    			{	
    				SettingsStore.getInstance(activity).putBoolean("screen_switcher", true);
    			}
    		}else
    		{
    			if(msg.what == 3)
    			{
    				if(null != activity.loadingDialog && activity.dialogShowing)
    				{
    					activity.loadingDialog.dismiss();
    			
    					activity.dialogShowing = false;
    				}
    		
    				Toaster.show(activity, activity.getResource());
    			}else
    			{
    				// Codes 4 and 5 only close the loading dialog; any other code is ignored.
    				if(msg.what == 4)
    				{
    					if(null != activity.loadingDialog && activity.dialogShowing)
    					{
    						activity.loadingDialog.dismiss();
    			
    						activity.dialogShowing = false;
    					}
    				}else
    				{
    					if(msg.what == 5)
    					{
    						if(null != activity.loadingDialog && activity.dialogShowing)
    						{
    							activity.loadingDialog.dismiss();
    			
    							activity.dialogShowing = false;
    						}
    					}
    				}
    			}
    		}
    	}
    }
}
