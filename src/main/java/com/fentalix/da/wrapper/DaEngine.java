/*
 * Lazily creates one SubDaPlatform on the application context and gives it a PlatformConfig in the
 * same constructor. That config combines the string resource bobo_app_id with the market value
 * ManifestMeta takes from the manifest meta-data. It also resolves the use mode, with settings
 * first and the manifest as fallback.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.da.wrapper.bobo.SubDaPlatform;
import com.fentalix.screensaver.view.content.util.ManifestMeta;
import com.fentalix.tool.ResourceHelper;

/**
 * 积分平台的入口：建立平台（BOBO）并用应用自带的配置获取积分。需在主线程首次调用
 */
public class DaEngine {
	private static DaEngine instance;
	private Context context;
	private AdPlatform platform;

	private DaEngine(Context context) {
		this.context = context;
		platform = new SubDaPlatform(context);
		platform.fetchPoints(new PlatformConfig(
				context.getString(ResourceHelper.getStringId(context, "bobo_app_id")),
				ManifestMeta.getMarket(getAppInfo())));
	}

	public static synchronized DaEngine getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the singleton never retains the caller's Activity.
			instance = new DaEngine(context.getApplicationContext());
		}
		return instance;
	}

	public AdPlatform getPlatform() {
		return platform;
	}

	/* 使用模式：设置中保存的值优先，否则取清单meta-data的use_mode，都没有为0 */
	public int getUseModeValue() {
		int mode = SettingsStore.getInstance(context).getInt("use_mode");
		// A saved 0 counts as unset: a setting of 0 with meta-data 2 gives 2, while a setting of 3
		// gives 3 without reading the manifest.
		if (mode == 0 && getAppInfo().metaData != null) {
			mode = getAppInfo().metaData.getInt("use_mode");
		}
		return mode;
	}

	private ApplicationInfo getAppInfo() {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// getUseModeValue tolerates a null metaData on either ApplicationInfo.
			return context.getApplicationInfo();
		}
	}
}
