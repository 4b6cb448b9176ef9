package com.fentalix.tool.view;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

// SKELETON: to be written
public class WebSocketView extends ConnectErrView {
	public WebSocketView(Context context) { super(context); }
	public void openSettings() {}
	public void bindTexts(TextView textView, Button negative, Button positive) {}
	public void setRefreshMode(boolean refresh) {}
	public void refresh() {}
}
