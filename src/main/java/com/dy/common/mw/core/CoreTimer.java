/*
 * Drains the shared core task queue on a Timer: every workInterval milliseconds, run pops and
 * executes the tasks that were queued when the tick began. setSleep must precede start, and the
 * singleton can be started only once.
 */
package com.dy.common.mw.core;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 核心定时器
 */
public class CoreTimer extends TimerTask {
    private static final Logger log = LogManager.getLogger(CoreTimer.class.getName());
    private static final CoreTimer instance = new CoreTimer();
    private CoreTimer(){}
    public static CoreTimer getInstance(){
        return instance;
    }
    private Long workInterval = 100L;
    private java.util.Timer timer =  new java.util.Timer();

    private boolean stop = false;
    /**
     * Cancelling the Timer ends all future runs, and a later start would throw
     * IllegalStateException.
     */
    public void stop(){
        this.stop = true;
        if(this.timer !=null){
            timer.cancel();
        }
    }

    public boolean isStop(){
        return this.stop;
    }

    /**
     * 处理任务间隔，单位毫秒
     */
    public void setSleep(Long workInterval){
        this.workInterval = workInterval;
    }
    public void start(){
        //立即执行任务
        timer.schedule(this, 0, workInterval);
    }
    @Override
    public void run() {
        try{
            int count = CoreUnit.taskQueue.size();
            for (; count > 0; count--) {
                CoreTask task = (CoreTask) CoreUnit.taskQueue.pop();
                if (task != null) {
                    task.execute();
                }
            }
        }catch(Exception e){
            log.error("核心线程发生异常" + (e.getMessage() == null ? "" : (":" + e.getMessage())), e);
        }
    }
}
