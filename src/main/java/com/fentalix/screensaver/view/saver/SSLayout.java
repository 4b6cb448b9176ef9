package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.fentalix.tool.ResourceHelper;

/**
 * The lock surface. Its unlock handle ("screen_saver_image_unlock") is dragged to the right: let
 * go past half the way to the right edge, it stays there and the activity's onPostUnlock runs;
 * short of that it springs back. resetState brings it back. Disabled (while a panel is open), the
 * handle takes no touches, so they reach the activity. Touches elsewhere are not taken either.
 */
public class SSLayout extends RelativeLayout implements View.OnTouchListener {
	private View handle;
	private float downX;

	public SSLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(ResourceHelper.getId(getContext(), "screen_saver_image_unlock"));
		handle.setOnTouchListener(this);
	}

	/* 把手能移动的最远距离 */
	private int maxDistance() {
		return Math.max(0, getWidth() - handle.getRight());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX() - handle.getTranslationX();
			break;
		case MotionEvent.ACTION_MOVE:
			handle.setTranslationX(Math.max(0, Math.min(maxDistance(), event.getRawX() - downX)));
			break;
		case MotionEvent.ACTION_UP:
			float x = Math.max(0, Math.min(maxDistance(), event.getRawX() - downX));
			if (x > 0 && x >= maxDistance() / 2f) {
				handle.setTranslationX(maxDistance());
				((GlobalScreenActivity) getContext()).onPostUnlock(null);
			} else {
				resetState();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			resetState();
			break;
		}
		return true;
	}

	public void resetState() {
		handle.setTranslationX(0);
	}
}
