/*
 * Schedules itself through the seconds-based helper, then logs the time and the stored job data
 * value on each run.
 */
package com.dy.common.schedulerTask;

import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class Test extends TaskJob{
	private static Logger log = LogManager.getLogger(Test.class.getName());
	
	public static void main(String[] args) throws Exception {
		HashMap<String, Object> jobDataMap=new HashMap<String, Object>();
		jobDataMap.put("123", "test123");
		// Starts about 10 seconds from now and fires every 1 second; a repeat count of 2 gives
		// three runs in total.
		SchedulerTaskSupport.addSecondlyJob("test", "testGroup", Test.class, jobDataMap, 10, 1, 2);
	}

	@Override
	public void execute(JobExecutionContext ctx) throws JobExecutionException {
		log.info("1_"+System.currentTimeMillis());
		JobDataMap jobDataMap = ctx.getJobDetail().getJobDataMap();
		if(jobDataMap!=null){
			// Reads the value main stored under "123", which was copied into this job's data map
			// at scheduling.
			Object o = jobDataMap.get("123");
			log.info("1_"+o);
		}
	}

}
