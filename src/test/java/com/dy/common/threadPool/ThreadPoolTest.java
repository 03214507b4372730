/*
 * Creates a pool with a minimum thread count of 0 and a free timeout of 200L, runs one job, and
 * checks that its worker thread exits and the pool size drops to 0.
 */
package com.dy.common.threadPool;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ThreadPoolTest {

    /** 最小线程数为0：任务在池中线程上执行，该线程空闲超时后被回收并结束 */
    @Test
    void jobRunsOnAPoolThreadThatEndsAfterItsFreeTimeout() throws Exception {
        ThreadPool.Pool pool = new ThreadPoolImp().new MyThreadPool("测试", 2, 0, 200L, null);
        BlockingQueue<Thread> ran = new ArrayBlockingQueue<>(1);
        pool.putJob(new ThreadPool.Job() {
            // The job hands back its own thread so the test can join it.
            public void execute() { ran.add(Thread.currentThread()); }
            public void destroy() {}
            public boolean isDestroy() { return false; }
        });
        Thread worker = ran.poll(2, TimeUnit.SECONDS);
        assertNotNull(worker);
        // Waits up to three seconds for the worker to end after its free timeout.
        worker.join(3000);
        assertFalse(worker.isAlive());
        assertEquals(0, pool.size());
    }
}
