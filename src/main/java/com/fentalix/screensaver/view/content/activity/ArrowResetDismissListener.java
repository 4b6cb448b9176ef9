/*
 * When a popup window closes, this listener finds the resource-type arrow view in the hosting list
 * activity. It rotates that arrow from 90 degrees back to 0 around its own centre over 300 ms.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

import com.fentalix.tool.ResourceHelper;

/**
 * 菜单消失事件
 * 
 */
final class ArrowResetDismissListener implements PopupWindow.OnDismissListener {

	private LSClassActivity activity;
	
	ArrowResetDismissListener(LSClassActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() {
		View arrowClick = activity.findViewById(ResourceHelper.getViewId(activity, "ls_resource_type"));
		// The 0.5 relative-to-self pivots turn the arrow around its centre, so it undoes a quarter
		// turn in place rather than swinging about a corner.
		RotateAnimation enterAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		enterAnimation.setInterpolator(new LinearInterpolator());
		enterAnimation.setDuration(300);
		// Fill-after keeps the arrow at 0 degrees once the animation ends; without it the view
		// would snap back to its pre-animation state.
		enterAnimation.setFillAfter(true);
		arrowClick.startAnimation(enterAnimation);
	}
}
