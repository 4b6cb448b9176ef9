/*
 * Base view for connection-error panels. Each constructor inflates one shared layout, wires its
 * settings button to openSettings and its refresh button to refresh, and lets the subclass fill
 * the message and button labels through bindTexts. bindTexts runs inside this class's constructor,
 * and so does setRefreshMode in the boolean constructor. Both therefore run before any subclass
 * field initializer or constructor body.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

public abstract class ConnectErrView extends LinearLayout {
	public abstract void openSettings();

	public abstract void bindTexts(TextView textView, Button negative,
			Button positive);
	public abstract void setRefreshMode(boolean refresh);
	public abstract void refresh();
	public ConnectErrView(Context context) {
		super(context);
		initView();
	}

	public ConnectErrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public ConnectErrView(Context context,boolean refresh){
		super(context);
		// Called before initView so that bindTexts can already read the chosen mode when it sets
		// the button labels.
		setRefreshMode(refresh);
		initView();
	}
	private void initView() {
		View mClosed = LayoutInflater.from(getContext()).inflate(
				ResourceHelper.layout(getContext(), "mobi_h_web_closed"),
				null);
		// The inflated panel spans the full width and takes the height of its own content.
		mClosed.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		addView(mClosed);

		Button content_web_settings = (Button) mClosed.findViewById(ResourceHelper
				.id(getContext(), "content_web_settings"));
		content_web_settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openSettings();
			}
		});
		Button content_web_refresh = (Button) mClosed.findViewById(ResourceHelper
				.id(getContext(), "content_web_refresh"));
		content_web_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		TextView combain_web_closed_text = (TextView) mClosed
				.findViewById(ResourceHelper.id(getContext(),
						"combain_web_closed_text"));
		bindTexts(combain_web_closed_text, content_web_settings, content_web_refresh);
		LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The panel's container then fills its parent in both directions.
		setLayoutParams(fp);
	}
}
