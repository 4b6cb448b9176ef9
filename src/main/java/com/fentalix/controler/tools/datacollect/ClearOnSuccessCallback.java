/*
 * Callback for file uploads that deletes the stored event files when the result is 0 and keeps
 * them for any other result.
 */
package com.fentalix.controler.tools.datacollect;

final class ClearOnSuccessCallback implements ResultCallback {

	private DataCollector collector;

	ClearOnSuccessCallback(DataCollector collector) {
		this.collector = collector;
	}

	public final void onResult(final int result) {
		if (result == 0) {
			// 上传成功清空本地数据
			collector.storage.clearStorage(this.collector.context);
		} else {
			/* nop */
		}
	}
}
