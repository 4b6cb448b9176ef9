package com.fentalix.controler.tools.datacollect;

final class ClearOnSuccessCallback implements ResultCallback {

	private DataCollector instance;

	ClearOnSuccessCallback(DataCollector instance) {
		this.instance = instance;
	}

	public final void onResult(final int result) {
		if (result == 0) {
			// 上传成功清空本地数据
			instance.storage.clearStorage(this.instance.context);
		} else {
			/* nop */
		}
	}
}
