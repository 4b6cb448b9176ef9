/*
 * Shows toasts: plain text with a given duration, or a long toast saying how many points a paid
 * resource needs.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.ResourceHelper;

/**
 * 提示：一般文字，和积分不够买下某个资源时的提示。
 */
public class Toaster {
	public void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/* 资源要付费而积分不够 */
	public static void show(Context context, CommonResource resource) {
		// The string resource is used as a format with the resource's pay point as its argument.
		Toast.makeText(context, context.getString(ResourceHelper.getStringId(context, "toast_resource_need_point"),
				resource.getPayPoint()), Toast.LENGTH_LONG).show();
	}
}
