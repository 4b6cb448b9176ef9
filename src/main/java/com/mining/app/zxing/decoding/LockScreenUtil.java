package com.mining.app.zxing.decoding;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.fentalix.screensaver.view.content.util.ManifestMeta;

public class LockScreenUtil {
	/* 测试渠道（清单中market为"test"）的包在锁屏上显示测试标记 */
	public static boolean isTestMarket(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return "test".equals(ManifestMeta.getMarket(info));
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	/* 按住语音键时光圈的动画：围绕中心放大再缩回，一直重复 */
	public static Animation createVoiceHaloAnimation() {
		Animation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(600);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}
}
