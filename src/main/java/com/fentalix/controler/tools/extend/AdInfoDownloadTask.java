package com.fentalix.controler.tools.extend;

// SKELETON: to be written
public class AdInfoDownloadTask {
	public AdInfoDownloadTask(String name) {}
	public void execute(Runnable task) {}
}
