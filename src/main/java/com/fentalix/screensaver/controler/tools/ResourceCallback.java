/*
 * Both hooks have empty bodies, so a subclass overrides only the one it needs.
 */
package com.fentalix.screensaver.controler.tools;

/**
 * 资源请求的回调，都在主线程上调用：开始时onStart，结束时onFinish。
 * 列表请求的result是这次取到的条数，失败为null；下载应用类的result是下载状态（"0"完成）。
 */
public abstract class ResourceCallback {
	public void onStart() {
	}

	public void onFinish(String result) {
	}
}
