/*
 * Base for scheduled jobs; Quartz creates subclasses through the public no-argument constructor
 * and calls execute each firing.
 */
package com.dy.common.schedulerTask;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 定时任务的抽象工作类，子类实现execute方法
 */
public abstract class TaskJob implements Job {

	public TaskJob() {
	}

	public abstract void execute(JobExecutionContext ctx) throws JobExecutionException;
}
