/*
 * Runs a subclass's execute on a new thread and reports the outcome to an optional Callback:
 * exception when execute throws, otherwise call with its return value.
 */
package com.dy.common.util;

/**
 * 线程任务
 */
@Deprecated
public abstract class ThreadJob {
    
    protected Thread thread;

    /**
     * Volatile so that a stop from another thread is seen by the worker; the flag ends work early
     * only where execute polls isStop.
     */
    protected volatile boolean stop = false;

    public void stop(){
        this.stop = true;
    }

    public boolean isStop() {
        return stop;
    }

    public Thread getThread(){
        return this.thread;
    }

    /**
     * 线程执行方法
     */
    abstract public Object execute() throws Exception;
    

    public void start(Callback callback)throws Exception{

        thread = new Thread(()->{
            
            // One-element arrays because the lambda cannot assign captured locals.
            Exception[] exe = {null};
            Object[] obj = {null};
            try {
                obj[0] = execute();
            } catch (Exception e) {
                e.printStackTrace();
                exe[0] = e;
            }finally {
               
                if(callback!=null){
                    if(exe[0]!=null){
                        callback.exception(exe[0]);
                    }else{
                        callback.call(obj[0]);
                    }
                }
            }
        });

        thread.start();
    }



}
