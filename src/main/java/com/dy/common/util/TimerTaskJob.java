/*
 * Repeatedly runs a subclass's execute on a java.util.Timer thread, first after delay milliseconds
 * and then every interval milliseconds, and passes each run's result or exception to an optional
 * Callback; stop sets the flag and cancels the timer.
 */
package com.dy.common.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务
 */
public abstract class TimerTaskJob {
    
    protected Timer timer;

    protected boolean stop = false;

    public void stop(){
        stop = true;
        // Cancel drops later runs but lets a run in progress finish, so that run's callback still
        // fires.
        if(timer!=null)
            timer.cancel();
    }

    public boolean isStop() {
        return stop;
    }

    /**
     * 定时器执行方法
     */
    abstract public Object execute() throws Exception;



    public void start(Long delay,Long interval,Callback callback)throws Exception{
        timer =new Timer();
        // schedule uses fixed-delay timing, so a slow run pushes back the ones after it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Exception exe = null;
                Object obj = null;
                try {
                    obj = execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    exe = e;
                }finally {
                    if(callback!=null){
                        if(exe!=null){
                            callback.exception(exe);
                        }else{
                            callback.call(obj);
                        }
                    }
                    
                }
            }
        },delay,interval);

    }



}
