package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

/**
 * 连不上服务器时显示：设置网络或刷新(重新请求推荐列表)
 */
public class WebSocketView extends ConnectErrView {
	public WebSocketView(Context context) {
		super(context);
	}

	@Override
	public void openSettings() {
		getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	@Override
	public void bindTexts(TextView textView, Button negative, Button positive) {
		textView.setText(getContext().getResources().getString(ResourceHelper.string(getContext(), "content_web_socket_error")));
		negative.setText(getContext().getResources().getString(ResourceHelper.string(getContext(), "content_web_settings")));
		positive.setText(getContext().getResources().getString(ResourceHelper.string(getContext(), "content_web_refresh")));
	}

	@Override
	public void setRefreshMode(boolean refresh) {
	}

	@Override
	public void refresh() {
		getContext().sendBroadcast(new Intent("com.fentalix.entrance.appRecommend.reflash"));
	}
}
