/*
 * An immutable pair of an app id and a channel id, read by AdPlatform after fetchPoints stores it.
 */
package com.fentalix.da.wrapper;

/**
 * 平台SDK初始化所需的应用id和渠道id
 */
public class PlatformConfig {
	private String appId;
	private String appPid;

	public PlatformConfig(String appId, String appPid) {
		this.appId = appId;
		this.appPid = appPid;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppPid() {
		return appPid;
	}
}
