package com.fentalix.controler.tools.download;

/**
 * 一个下载任务：inMemory 时结果以流交给监听器，否则写入 savePath。
 */
public class DownloadTask {
	public String url;
	public String savePath;
	public boolean inMemory;
	public boolean showNotification;
	/* 超时（毫秒），<=0 用默认值 */
	public long timeout;
	/* 以下由调用者使用 */
	public Object tag;
	public String name;
	public Object data;
	public int mode;
}
