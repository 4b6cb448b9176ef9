/*
 * Loops forever: it sleeps ten seconds, then queues an upload of the stored file if the network is
 * available.
 */
package com.fentalix.controler.tools.datacollect;

import com.mining.app.zxing.decoding.NetworkUtil;

final class PeriodicUploader implements Runnable {
	private DataCollector collector;
	
	PeriodicUploader(DataCollector collector) {
		this.collector = collector;
	}
	
	public final void run() {
		do {
			boolean isNetAvailble = false;
			try {
				// The check sits in finally, so after an interrupt the stack trace is printed and
				// the check and upload still happen. Nothing ends the loop.
				Thread.sleep(10*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// 判断网络连接情况
				isNetAvailble = NetworkUtil.isNetworkAvailable(collector.context);
				if (isNetAvailble) {
					// 发送现有缓存的数据
					collector.uploadStoredData();
				}
			}
		} while (true);
	}
}
