/*
 * Runs submitted Runnables one at a time, in the order they were submitted, on a single named
 * daemon thread. The queue serves as its own ThreadFactory to create that thread.
 */
package com.fentalix.controler.tools.extend;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 命名的任务队列：任务按加入顺序在一个后台线程上依次执行。
 */
public class TaskQueue implements ThreadFactory {
	private final String name;
	private final ThreadPoolExecutor executor;

	public TaskQueue(String name) {
		this.name = name;
		// One core thread with an unbounded LinkedBlockingQueue means tasks are never rejected for
		// capacity and never run in parallel.
		this.executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), this);
		// Lets the idle worker exit after 30 seconds; the next execute then starts a fresh thread.
		this.executor.allowCoreThreadTimeOut(true);
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, name);
		// As a daemon thread, it does not keep the JVM alive while tasks are still queued.
		thread.setDaemon(true);
		return thread;
	}
}
