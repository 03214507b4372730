/*
 * Calls one task's execute forever on a dedicated thread, pausing between calls for a time that
 * depends on the count the task returns.
 */
package com.dy.common.mw.core;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Deprecated
public class CoreConstantThread extends Thread {
    private static final Logger log = LogManager.getLogger(CoreConstantThread.class.getName());

    /**
     * 恒久任务(常开线程)执行间隔时间 大量忙
     */
    private long sleepBigBusy;
    /**
     * 恒久任务(常开线程)执行间隔时间 小量忙
     */
    private long sleepSmallBusy;
    /**
     * 恒久任务
     */
    private CoreTask task;

    public CoreConstantThread(long sleepBigBusy, long sleepSmallBusy, CoreTask task){
        this.sleepBigBusy = sleepBigBusy;
        this.sleepSmallBusy = sleepSmallBusy;
        this.task = task;
    }


    @Override
    public void run() {
        if (task != null) {
            while (true) {
                try {
                    int count = task.execute();
                    // A result of 0 picks sleepBigBusy and any other count picks sleepSmallBusy; a
                    // null result throws on unboxing and is logged like any other exception.
                    if (count == 0) {
                        sleep(sleepBigBusy);
                    } else {
                        sleep(sleepSmallBusy);
                    }
                } catch (Exception e) {
                    log.error("恒久任务" + task.getClass().getName() + "执行时发生异常" + (e.getMessage() == null ? "" : (":" + e.getMessage())), e);
                }
            }
        }
    }
}
