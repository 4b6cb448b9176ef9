package com.fentalix.screensaver.view.saver.extend;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;

/**
 * 预览：像锁屏那样显示预览目录里解开的资源，解锁就关掉。
 */
public class ScreenPreviewActivity extends GlobalScreenActivity {
	@Override
	public void beforeLaunch() {
		setSkinPath(ContentManager.getPreviewDir(this));
	}
}
