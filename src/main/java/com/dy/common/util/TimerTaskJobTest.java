/*
 * Demonstrates TimerTaskJob by acting as its own job and callback, running once a second and
 * stopping itself on the tenth run.
 */
package com.dy.common.util;

/**
 * 定时任务测试：连续执行10次后停止定时器
 */
public class TimerTaskJobTest extends TimerTaskJob implements Callback{

    private static int count=0;
    
    public static void main(String[] args) throws Exception{

        TimerTaskJobTest obj = new TimerTaskJobTest();
        obj.start(1000L, 1000L, obj);

    }

    @Override
    public Object execute() {
        //模拟执行伺服线程 执行10次之后停止
        count++;
        System.out.println("执行伺服线程"+count+"次");
        // Stopping here cancels the timer; the tenth run's callback still prints, and then the
        // timer thread ends so the program can exit.
        if(count==10){
            this.stop();
        }
        return true;
    }

    @Override
    public void call(Object obj) {
        System.out.println("伺服线程执行一次回调");
    }

    @Override
    public void call(Object... objs) {

    }

    @Override
    public void exception(Exception e) {
        e.printStackTrace();
        System.out.println("伺服线程发生异常"+e.getMessage());
    }
}
