/*
 * Connection-lost panel built on ConnectErrView, with its texts taken from string resources. The
 * settings button broadcasts a fixed action and opens the system wireless settings, and the second
 * button broadcasts whatever the action field holds. The boolean constructor always passes true
 * upward. That mode labels the second button as refresh and makes it broadcast the
 * recommend-screen refresh action.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

public class WebDisconnectView extends ConnectErrView {
	// 不在声明处赋值：父类构造中调用 setRefreshMode 时已设置
	private String action;
	public WebDisconnectView(Context context) {
		super(context);
		action = "com.fentalix.entrance.da_activity.reflase";
	}
	public WebDisconnectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		action = "com.fentalix.entrance.da_activity.reflase";
	}
	public WebDisconnectView(Context context, boolean refresh) {
		super(context,true);
	}
	@Override
	public final void openSettings(){
		Intent intent =new Intent();
		intent.setAction("com.fentalix.entrance.da_activity.reflase");
		getContext().sendBroadcast(intent);
		Intent intent2 = new Intent( Settings.ACTION_WIRELESS_SETTINGS);
		getContext().startActivity(intent2);
	}
	

	@Override
	public final void bindTexts(TextView textView, Button negative, Button positive) {
		textView.setText(getContext().getResources().getString(ResourceHelper.string(getContext(), "content_web_is_closed")));
		negative.setText(getContext().getResources().getString(ResourceHelper.string(getContext(), "content_web_settings")));
		if(useRefresh){
			positive.setText(getContext().getResources().getString(ResourceHelper.string(getContext(), "content_web_refresh")));
		}else{
			positive.setText(getContext().getResources().getString(ResourceHelper.string(getContext(), "content_web_canel")));
		}
	
	}
	
	/**
	 * bindTexts runs from the superclass constructor and sees the value setRefreshMode stored
	 * there; this initializer runs only after that constructor returns.
	 */
	private boolean useRefresh = false;
	@Override
	public final void setRefreshMode(boolean refresh) {
		useRefresh = refresh;
		action="com.fentalix.entrance.appRecommend.reflash";
	}
	@Override
	public final void refresh() {
		Intent intent =new Intent();
		intent.setAction(action);
		getContext().sendBroadcast(intent);
	}

	

}
