/*
 * Schedules one constant task on its own Timer, calling execute at once and then again each
 * coreInterval milliseconds after the previous run ends.
 */
package com.dy.common.mw.core;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CoreConstantTimer extends TimerTask {
    private static final Logger log = LogManager.getLogger(CoreConstantTimer.class.getName());
    /**
     * 定时器
     */
    private java.util.Timer timer = new java.util.Timer();

    /**
     * 恒久任务(常开线程)执行间隔时间
     */
    private long coreInterval;
    /**
     * 恒久任务
     */
    private CoreTask task;

    public CoreConstantTimer(long coreInterval, CoreTask task){
        this.coreInterval = coreInterval;
        this.task = task;
    }

    /**
     * 立即执行任务
     */
    public CoreConstantTimer start() {
        // A TimerTask can be scheduled only once, so a second start throws IllegalStateException.
        timer.schedule(this, 0, coreInterval);
        return this;
    }

    public void run() {
        if (task != null) {
            try {
                task.execute();
            } catch (Exception e) {
                log.error("恒久任务" + task.getClass().getName() + "执行时发生异常" + (e.getMessage() == null ? "" : (":" + e.getMessage())), e);
            }
        }
    }

}
