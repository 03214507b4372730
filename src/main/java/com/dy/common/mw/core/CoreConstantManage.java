/*
 * Runs each registered constant task on its own repeating timer: start reads CoreUnit's constant
 * task list and wraps every task in a CoreConstantTimer that fires every coreInterval
 * milliseconds. setSleep must come before start, because each timer copies the interval when it is
 * built.
 */
package com.dy.common.mw.core;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 恒久任务（常开线程）管理类
 */
public class CoreConstantManage {
	private static final Logger log = LogManager.getLogger(CoreConstantManage.class.getName());

	private static final CoreConstantManage instance = new CoreConstantManage();
	/**
	 * Holds the started timers; only start adds to it.
	 */
	private List<CoreConstantTimer> coreConstantTimers;
	private CoreConstantManage(){
		this.coreConstantTimers = new ArrayList<>();
	}
	public static CoreConstantManage getInstance(){
		return instance;
	}

	/**
	 * 恒久任务(常开线程)执行间隔时间
	 */
	private Long coreInterval = 100L;
	/**
	 * 设置恒久任务执行间隔时间
	 * @param coreInterval 间隔时间，单位毫秒
	 */
	public void setSleep(Long coreInterval){
		this.coreInterval = coreInterval;
	}
	public void start(){
		java.util.List<CoreTask> tasks = CoreUnit.getAllConstantTasks();
		if(tasks !=null && tasks.size()>0){
			for(CoreTask ct : tasks){
				coreConstantTimers.add(new CoreConstantTimer(coreInterval, ct).start());
			}
		}
	}


}
