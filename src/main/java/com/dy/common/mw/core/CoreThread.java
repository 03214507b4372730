/*
 * Polls the shared core task queue in an endless loop on one thread, running a batch of tasks and
 * then sleeping; nothing runs until the singleton's start is called.
 */
package com.dy.common.mw.core;

import com.dy.common.queue.Queue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 核心线程
 *<br> 废弃
 */
@Deprecated
public class CoreThread extends Thread {
    private static Logger log = LogManager.getLogger(CoreThread.class.getName());
    private static CoreThread instance = new CoreThread();
    private static Long sleepBigBusy = 100L;
    /**
     * 核心线程睡眠时间,小量忙
     */
    private static Long sleepSmallBusy = 500L;

    private CoreThread(){
    }
    public static CoreThread getInstance(){
        return instance;
    }

    /**
     * 设置核心线程睡眠时间
     * @param sleepBigBusy 处理完任务后的睡眠时间
     * @param sleepSmallBusy 队列为空时的睡眠时间
     */
    public void setSleep(Long sleepBigBusy, Long sleepSmallBusy){
        this.sleepBigBusy = sleepBigBusy;
        this.sleepSmallBusy = sleepSmallBusy;
    }

    @Override
    public void run() {
        Queue coreQueue = CoreUnit.taskQueue;
        int size = 0;
        int n = 0 ;
        while(true){
            try{
                // The size is read before popping, so tasks pushed during a batch wait for the
                // next round; with size 3, exactly three pops run even if more tasks arrive
                // meanwhile.
                size = coreQueue.size();
                if(size > 0){
                    for ( n = 0; n < size; n++) {
                        CoreTask task = (CoreTask) coreQueue.pop();
                        // A null from pop is skipped rather than executed.
                        if (task != null) {
                            task.execute();
                        }
                    }
                    // After a non-empty batch it waits sleepBigBusy, 100 ms by default; with an
                    // empty queue it waits sleepSmallBusy, 500 ms by default.
                    sleep(sleepBigBusy);
                }else{
                    sleep(sleepSmallBusy);
                }
            }catch(Exception e){
                log.error("核心线程发生异常" + (e.getMessage() == null ? "" : (":" + e.getMessage())), e);
            }catch(Throwable e){
                ;
            }
        }
    }
}
