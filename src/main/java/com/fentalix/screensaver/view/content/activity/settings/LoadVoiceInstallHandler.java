/*
 * Applies download events to the install activity's views on the main thread, keyed by the codes
 * VoiceDownloadCallback posts. It relies on pro, tv_text and tv_message having been looked up
 * already.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

final class LoadVoiceInstallHandler extends Handler {
	
    private LoadVoiceInstall activity;
    
    LoadVoiceInstallHandler(LoadVoiceInstall activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
    	
    	if(msg.what == 1)
    	{
    		// Code 1 carries an Integer percentage in obj; for example, 45 sets the bar to 45 and
    		// shows "45%".
    		int progress = (Integer) msg.obj;
    		activity.pro.setProgress(progress);
    		activity.tv_text.setText(progress + "%");
    	}else
    	{
    		if(msg.what == 2)
    		{
    			// Code 2 is a successful download: the bar resets, the finished message shows, and
    			// a toast appears.
    			activity.pro.setProgress(0);
        		activity.tv_text.setText(activity.getString(ResourceHelper.getStringId(activity, "settings_voice_dialog_btn1")));
        		activity.tv_message.setText(activity.getString(ResourceHelper.getStringId(activity, "settings_voice_dialog_message_over")));
        		Toast.makeText(activity, activity.getString(ResourceHelper.getStringId(activity, "toast_down_voice_over")), Toast.LENGTH_SHORT).show();
    		}else
    		{
    			if(msg.what == 3)
    			{
    				// Code 3 is a failed download: the bar resets and the install-failed message
    				// shows, with no toast.
    				activity.pro.setProgress(0);
            		activity.tv_text.setText(activity.getString(ResourceHelper.getStringId(activity, "settings_voice_dialog_btn1")));
            		activity.tv_message.setText(activity.getString(ResourceHelper.getStringId(activity, "settings_voice_dialog_install_failed")));
        		}else
        		{
        			if(msg.what == 4)
        			{
        				// Code 4, sent when a hidden download starts, only zeroes the bar; other
        				// codes are ignored.
        				activity.pro.setProgress(0);
        			}
        		}
         	}
    	}
    }
}
