/*
 * Lazily builds one Quartz scheduler for the process from Quartz's bundled default properties,
 * optionally overriding thread-pool size and priority, starts it, and returns that same instance
 * on every later call.
 */
package com.dy.common.schedulerTask;

import java.io.InputStream;
import java.util.Properties;

import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 时间调度器工厂，本进程只有一个已启动的调度器
 */
public class SchedulerTaskFactory {

	/**
	 * Assigned only after start() succeeds, so a failed creation leaves it null and the next call
	 * tries again.
	 */
	private static Scheduler scheduler;

	/**
	 * 得到唯一的调度器，首次调用时按参数创建并启动
	 * @param threadPoolMaxCount 任务执行线程池的最大线程数，null取Quartz默认值
	 * @param threadPoolPriority 任务执行线程的优先权，null取Quartz默认值
	 */
	public static synchronized Scheduler getSingleScheduler(Integer threadPoolMaxCount, Integer threadPoolPriority) throws Exception {
		// The arguments matter only on the first successful call; a later call with (3, 1) after a
		// first call with (2, 5) still returns the two-thread scheduler.
		if (scheduler == null) {
			// Quartz自带的默认配置
			Properties props = new Properties();
			// The defaults come from the Quartz jar's classpath resource; if it is absent, the
			// stream is null and Properties.load throws.
			try (InputStream in = StdSchedulerFactory.class.getResourceAsStream("/org/quartz/quartz.properties")) {
				props.load(in);
			}
			if (threadPoolMaxCount != null) {
				props.setProperty("org.quartz.threadPool.threadCount", String.valueOf(threadPoolMaxCount));
			}
			if (threadPoolPriority != null) {
				props.setProperty("org.quartz.threadPool.threadPriority", String.valueOf(threadPoolPriority));
			}
			Scheduler sched = new StdSchedulerFactory(props).getScheduler();
			sched.start();
			scheduler = sched;
		}
		return scheduler;
	}
}
