/*
 * Sets the scheduler thread pool, schedules a secondly job carrying data, and waits on a latch for
 * three runs. It then checks that the factory keeps returning one scheduler and that one set of
 * schedule arguments is refused.
 */
package com.dy.common.schedulerTask;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.quartz.JobExecutionContext;

class SchedulerTaskSupportTest {

    /**
     * Static, because Quartz creates a new job instance for each firing, so results cannot live in
     * instance fields.
     */
    static final List<Object> runs = new CopyOnWriteArrayList<>();
    static final CountDownLatch latch = new CountDownLatch(3);

    /**
     * Must be public and static with a no-arg constructor so Quartz can instantiate it.
     */
    public static class CountJob extends TaskJob {
        @Override
        public void execute(JobExecutionContext ctx) {
            // Records the value stored under "key", which shows the map given to addSecondlyJob
            // reaches the job's JobDataMap.
            runs.add(ctx.getJobDetail().getJobDataMap().get("key"));
            latch.countDown();
        }
    }

    @Test
    void secondlyJobRunsRepeatCountPlusOneTimesWithItsData() throws Exception {
        SchedulerTaskSupport.setThreadPoolPro(2, 5);
        HashMap<String, Object> data = new HashMap<>();
        data.put("key", "value");
        SchedulerTaskSupport.addSecondlyJob("count", "testGroup", CountJob.class, data, 0, 1, 2);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("value", "value", "value"), runs);
        // The (3, 1) passed in the second call is ignored because the scheduler already exists.
        assertSame(SchedulerTaskFactory.getSingleScheduler(null, null), SchedulerTaskFactory.getSingleScheduler(3, 1));
        // Uses the same group with the arguments 0, 0, 1, which must make addSecondlyJob throw.
        assertThrows(Exception.class, () -> SchedulerTaskSupport.addSecondlyJob("bad", "testGroup", CountJob.class, data, 0, 0, 1));
    }
}
