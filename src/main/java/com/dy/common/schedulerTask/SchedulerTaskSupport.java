package com.dy.common.schedulerTask;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.quartz.CronScheduleBuilder;
import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * 定时的时间调度任务支持类
 *
 */
public class SchedulerTaskSupport {
	//任务执行线程池的最大线程数
	private static Integer threadPoolMaxCount = null;
	//任务执行线程的优先权
	private static Integer threadPoolPriority = null;
	
	/**
	 * 配置任务执行线程池
	 * @param threadPoolMaxCount 任务执行线程池的最大线程数
	 * @param threadPoolPriority 任务执行线程的优先权
	 */
	public static void setThreadPoolPro(Integer threadPoolMaxCount,Integer threadPoolPriority){
		// Only the first non-null value of each setting is kept; later calls cannot change it, and
		// a setting passed as null stays open for a later call to fill.
		if(SchedulerTaskSupport.threadPoolMaxCount==null){
			SchedulerTaskSupport.threadPoolMaxCount=threadPoolMaxCount;
		}
		if(SchedulerTaskSupport.threadPoolPriority==null){
			SchedulerTaskSupport.threadPoolPriority=threadPoolPriority;
		}
	}

	/**
	 * 添加循环执行的定时任务，开始到结束的时间间隔的单位为秒
	 * @param jobName    任务名
	 * @param jobGroupName    任务组名
	 * @param jobClass    任务类
	 * @param jobDataMap 任务参数
	 * @param futureSecond    开始延时时长(单位秒)
	 * @param intervalInSeconds 重复工作间隔时长(单位秒)
	 * @param repeatCount    重复工作次数
	 * @return    jobGroupName.jobName
	 * @throws Exception
	 */
	public static String addSecondlyJob(String jobName,String jobGroupName,Class jobClass,HashMap<String,Object> jobDataMap,int futureSecond,int intervalInSeconds, int repeatCount) throws Exception{
		//检查futureSecond是否>=0
		checkDelayStart(futureSecond);
		//检查重复工作间隔时长(单位秒)不能小于1秒
		if(intervalInSeconds<1){
			throw new Exception("重复工作间隔时长(单位秒)不能小于1秒)!");
		}
		//获得工作调度信息
		Scheduler sched = SchedulerTaskFactory.getSingleScheduler(threadPoolMaxCount, threadPoolPriority);
		// Start time is now plus futureSecond, rounded up by evenSecondDate to the next whole
		// second, so a delay of 0 may start up to one second later.
		Date futureDate = DateBuilder.futureDate(futureSecond, DateBuilder.IntervalUnit.SECOND);
		Date startTime = DateBuilder.evenSecondDate(futureDate);
		//获得工作
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build();
		setDataMap(job,jobDataMap);
		// Trigger key reuses the job name and group with a "_trigger" suffix, so a second call
		// with the same jobName and jobGroupName collides on both keys when scheduleJob runs.
		Trigger trigger = TriggerBuilder
				.newTrigger()
				.withIdentity(jobName+"_trigger", jobGroupName+"_trigger")
				.startAt(startTime)
				.withSchedule(
						SimpleScheduleBuilder.simpleSchedule().withIntervalInSeconds(intervalInSeconds).withRepeatCount(repeatCount)
						).build();
		// Scheduling comes before start; start is called on every add, and on the shared scheduler
		// each call after the first finds it already started.
		sched.scheduleJob(job, trigger);
		sched.start();

		// JobKey.toString gives "group.name", for example "testGroup.test".
		return job.getKey().toString();
	}
	/**
	 * 添加循环执行的定时任务，开始到结束的时间间隔的单位为分钟
	 * @param jobName    任务名
	 * @param jobGroupName    任务组名
	 * @param jobClass    任务类
	 * @param jobDataMap 任务参数
	 * @param futureSecond    开始延时时长(单位秒)
	 * @param intervalInMinutes 重复工作间隔时长(单位分钟)
	 * @param repeatCount    重复工作次数
	 * @return jobGroupName.jobName
	 * @throws Exception
	 */
	public static String addMinutelyJob(String jobName,String jobGroupName,Class jobClass,HashMap<String,Object> jobDataMap,int futureSecond,int intervalInMinutes, int repeatCount) throws Exception{
		//检查futureSecond是否>=0
		checkDelayStart(futureSecond);
		//检查重复工作间隔时长(单位分钟)不能小于1分钟
		if(intervalInMinutes<1){
			throw new Exception("重复工作间隔时长(单位分钟)不能小于1分钟)!");
		}
		//获得工作调度信息
		Scheduler sched = SchedulerTaskFactory.getSingleScheduler(threadPoolMaxCount, threadPoolPriority);
		// Only the repeat interval is in minutes; the start delay is still counted in seconds.
		Date futureDate = DateBuilder.futureDate(futureSecond, DateBuilder.IntervalUnit.SECOND);
		Date startTime = DateBuilder.evenSecondDate(futureDate);
		//获得工作
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build();
		setDataMap(job,jobDataMap);
		Trigger trigger = TriggerBuilder
				.newTrigger()
				.withIdentity(jobName+"_trigger", jobGroupName+"_trigger")
				.startAt(startTime)
				.withSchedule(
						SimpleScheduleBuilder.simpleSchedule().withIntervalInMinutes(intervalInMinutes).withRepeatCount(repeatCount)
						).build();
		sched.scheduleJob(job, trigger);
		sched.start();

		return job.getKey().toString();
	}
	/**
	 * 添加循环执行的定时任务，开始到结束的时间间隔的单位为小时
	 * @param jobName    任务名
	 * @param jobGroupName    任务组名
	 * @param jobClass    任务类
	 * @param jobDataMap 任务参数
	 * @param futureSecond    开始延时时长(单位秒)
	 * @param intervalInHour 重复工作间隔时长(单位小时)
	 * @param repeatCount    重复工作次数
	 * @return jobGroupName.jobName
	 * @throws Exception
	 */
	public static String addHourlyJob(String jobName,String jobGroupName,Class jobClass,HashMap<String,Object> jobDataMap,int futureSecond,int intervalInHour, int repeatCount) throws Exception{
		//检查futureSecond是否>=0
		checkDelayStart(futureSecond);
		//检查重复工作间隔时长(单位小时)不能小于1小时
		if(intervalInHour<1){
			throw new Exception("重复工作间隔时长(单位小时)不能小于1小时)!");
		}
		//获得工作调度信息
		Scheduler sched = SchedulerTaskFactory.getSingleScheduler(threadPoolMaxCount, threadPoolPriority);
		// Only the repeat interval is in hours; the start delay is still counted in seconds.
		Date futureDate = DateBuilder.futureDate(futureSecond, DateBuilder.IntervalUnit.SECOND);
		Date startTime = DateBuilder.evenSecondDate(futureDate);
		//获得工作
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build();
		setDataMap(job,jobDataMap);
		Trigger trigger = TriggerBuilder
				.newTrigger()
				.withIdentity(jobName+"_trigger", jobGroupName+"_trigger")
				.startAt(startTime)
				.withSchedule(
						SimpleScheduleBuilder.simpleSchedule().withIntervalInHours(intervalInHour).withRepeatCount(repeatCount)
						).build();
		sched.scheduleJob(job, trigger);
		sched.start();

		return job.getKey().toString();
	}
	/**
	 * 按日循环定时工作
	 * @param jobName    任务名
	 * @param jobGroupName    任务组名
	 * @param jobClass    任务类
	 * @param jobDataMap 任务参数
	 * @param hour    重复工作小时时间点(0-23)
	 * @param minute    重复工作分钟时间点(0-59)
	 * @return jobGroupName.jobName
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public static String addDailyJob(String jobName,String jobGroupName,Class jobClass,HashMap<String,Object> jobDataMap,int hour,int minute) throws Exception{
		//检查hour是否在0~23之间
		checkHour(hour);
		//检查minute是否在0~59之间
		checkMinute(minute);
		//获得工作调度信息
		Scheduler sched = SchedulerTaskFactory.getSingleScheduler(threadPoolMaxCount, threadPoolPriority);
		//获得工作
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build();
		setDataMap(job,jobDataMap);
		// No startAt here, so the trigger starts now and first fires at the next matching time of
		// day.
		Trigger trigger = TriggerBuilder
				.newTrigger()
				.withIdentity(jobName+"_trigger", jobGroupName+"_trigger")
				.withSchedule(
						CronScheduleBuilder.cronSchedule("0 "+minute+" "+hour+" * * ? *")
						).build();
		sched.scheduleJob(job, trigger);
		sched.start();

		return job.getKey().toString();
	}
	/**
	 * 按日循环定时工作,只定周一至周五
	 * @param jobName    任务名
	 * @param jobGroupName    任务组名
	 * @param jobClass    任务类
	 * @param jobDataMap 任务参数
	 * @param hour    重复工作小时时间点(0-23)
	 * @param minute    重复工作分钟时间点(0-59)
	 * @return jobGroupName.jobName
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public static String addWorkingDayInWeekJob(String jobName,String jobGroupName,Class jobClass,HashMap<String,Object> jobDataMap,int hour,int minute) throws Exception{
		//检查hour是否在0~23之间
		checkHour(hour);
		//检查minute是否在0~59之间
		checkMinute(minute);
		//获得工作调度信息
		Scheduler sched = SchedulerTaskFactory.getSingleScheduler(threadPoolMaxCount, threadPoolPriority);
		//获得工作
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build();
		setDataMap(job,jobDataMap);
		Trigger trigger = TriggerBuilder
				.newTrigger()
				.withIdentity(jobName+"_trigger", jobGroupName+"_trigger")
				.withSchedule(
						CronScheduleBuilder.cronSchedule("0 "+minute+" "+hour+" ? * MON-FRI")
						).build();
		sched.scheduleJob(job, trigger);
		sched.start();

		return job.getKey().toString();
	}
	/**
	 * 按周循环定时工作
	 * @param jobName    任务名
	 * @param jobGroupName    任务组名
	 * @param jobClass    任务类
	 * @param jobDataMap 任务参数
	 * @param dayOfWeek    重复工作的一星期的某一天(1-7)
	 * @param hour    重复工作小时时间点(0-23)
	 * @param minute    重复工作分钟时间点(0-59)
	 * @return jobGroupName.jobName
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public static String addWeeklyJob(String jobName,String jobGroupName,Class jobClass,HashMap<String,Object> jobDataMap,int dayOfWeek,int hour,int minute) throws Exception{
		//检查hour是否在0~23之间
		checkHour(hour);
		//检查minute是否在0~59之间
		checkMinute(minute);
		//检查dayOfWeek是否在1~7之间
		dayOfWeek=checkDayOfWeek(dayOfWeek);
		//获得工作调度信息
		Scheduler sched = SchedulerTaskFactory.getSingleScheduler(threadPoolMaxCount, threadPoolPriority);
		//获得工作
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build();
		setDataMap(job,jobDataMap);
		Trigger trigger = TriggerBuilder
				.newTrigger()
				.withIdentity(jobName+"_trigger", jobGroupName+"_trigger")
				.withSchedule(
						CronScheduleBuilder.cronSchedule("0 "+minute+" "+hour+" ? * "+dayOfWeek)
						).build();
		sched.scheduleJob(job, trigger);
		sched.start();

		return job.getKey().toString();
	}
	/**
	 * 按月循环定时工作
	 * @param jobName    任务名
	 * @param jobGroupName    任务组名
	 * @param jobClass    任务类
	 * @param jobDataMap 任务参数
	 * @param dayOfMonth    重复工作一月某一天(1-31)
	 * @param hour    重复工作小时时间点(0-23)
	 * @param minute    重复工作分钟时间点(0-59)
	 * @return jobGroupName.jobName
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public static String addMonthlyJob(String jobName,String jobGroupName,Class jobClass,HashMap<String,Object> jobDataMap,int dayOfMonth,int hour,int minute) throws Exception{
		//检查hour是否在0~23之间
		checkHour(hour);
		//检查minute是否在0~59之间
		checkMinute(minute);
		//检查dayOfMonth是否在1~31之间
		checkDayOfMonth(dayOfMonth);
		//获得工作调度信息
		Scheduler sched = SchedulerTaskFactory.getSingleScheduler(threadPoolMaxCount, threadPoolPriority);
		//获得工作
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build();
		setDataMap(job,jobDataMap);
		Trigger trigger = TriggerBuilder
				.newTrigger()
				.withIdentity(jobName+"_trigger", jobGroupName+"_trigger")
				.withSchedule(
						CronScheduleBuilder.cronSchedule("0 "+minute+" "+hour+" "+dayOfMonth+" * ?")
						).build();
		sched.scheduleJob(job, trigger);
		sched.start();
		return job.getKey().toString();
	}

	/**
	 * 按月循环定时工作，每月最后一天执行
	 * @param jobName    任务名
	 * @param jobGroupName    任务组名
	 * @param jobClass    任务类
	 * @param jobDataMap 任务参数
	 * @param hour    重复工作小时时间点(0-23)
	 * @param minute    重复工作分钟时间点(0-59)
	 * @return jobGroupName.jobName
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public static String addLastDateOfMonthJob(String jobName,String jobGroupName,Class jobClass,HashMap<String,Object> jobDataMap,int hour,int minute) throws Exception{
		//检查hour是否在0~23之间
		checkHour(hour);
		//检查minute是否在0~59之间
		checkMinute(minute);
		//获得工作调度信息
		Scheduler sched = SchedulerTaskFactory.getSingleScheduler(threadPoolMaxCount, threadPoolPriority);
		//获得工作
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build();
		setDataMap(job,jobDataMap);
		Trigger trigger = TriggerBuilder
				.newTrigger()
				.withIdentity(jobName+"_trigger", jobGroupName+"_trigger")
				.withSchedule(
						CronScheduleBuilder.cronSchedule("0 "+minute+" "+hour+" L * ?")
						).build();
		sched.scheduleJob(job, trigger);
		sched.start();
		return job.getKey().toString();
	}

	/**
	 * 初始化数据字典
	 * @param job  工作
	 * @param jobDataMap 数据字典
	 */
	private static void setDataMap(JobDetail job, HashMap<String, Object> jobDataMap) {
		// A null or empty map adds nothing, leaving the job's JobDataMap empty.
		if(jobDataMap!=null && jobDataMap.size()>0){
			JobDataMap map=job.getJobDataMap();
			Set<Map.Entry<String, Object>> set = jobDataMap.entrySet();
			Iterator<Map.Entry<String, Object>> it = set.iterator();
			Map.Entry<String, Object> entry=null;
			String key=null;
			Object value=null;
			while(it.hasNext()){
				entry = it.next();
				key = entry.getKey();
				value = entry.getValue();
				// Entries are copied one by one into the JobDataMap; a key already present is
				// overwritten.
				map.put(key, value);
			}
		}
	}

	/**
	 * 通告检查参数futureSecond是否在>=0
	 * @param futureSecond futureSecond
	 * @throws Exception
	 */
	private static void checkDelayStart(int futureSecond) throws Exception{
		if(futureSecond<0){
			throw new Exception("延迟开始工作时长(单位秒)不能小于0!");
		}
	}
	/**
	 * 通告检查参数hour是否在0~23之间
	 * @param hour
	 * @throws Exception
	 */
	private static void checkHour(int hour) throws Exception{
		// Valid range is 0 to 23 inclusive, matching the cron hour field.
		if(hour<0 || hour>=24){
			throw new Exception("重复工作的小时时间点取值必须在0-23之间(包括0与23)!");
		}
	}

	/**
	 * 通告检查参数minute是否在0~59之间
	 * @param minute minute
	 * @throws Exception
	 */
	private static void checkMinute(int minute) throws Exception{
		// Valid range is 0 to 59 inclusive, matching the cron minute field.
		if(minute<0 || minute>=60){
			throw new Exception("重复工作的分钟时间点取值必须在0-59之间(包括0与59)!");
		}
	}

	/**
	 * 通告检查参数dayOfWeek是否在1~7之间,返回cron表达式中的星期值(周日为1,周一为2,...,周六为7)
	 * @param dayOfWeek dayOfWeek
	 * @return int
	 * @throws Exception
	 */
	private static int checkDayOfWeek(int dayOfWeek) throws Exception{
		// The input scale is 1 = Monday to 7 = Sunday; any value outside 1 to 7 throws before
		// mapping.
		if(dayOfWeek<1 || dayOfWeek>7){
			throw new Exception("重复工作的一星期的某一天取值必须在1(周一)-7(周日)间(包括1与7)!");
		}else{
			int d=0;
			// Each day moves up one place and 7 wraps to 1: Monday 1 becomes 2, Saturday 6 becomes
			// 7, Sunday 7 becomes 1.
			if(dayOfWeek==1){
				d=2;
			}else if(dayOfWeek==2){
				d=3;
			}else if(dayOfWeek==3){
				d=4;
			}else if(dayOfWeek==4){
				d=5;
			}else if(dayOfWeek==5){
				d=6;
			}else if(dayOfWeek==6){
				d=7;
			}else if(dayOfWeek==7){
				d=1;
			}
			return d;
		}
	}

	/**
	 * 通告检查参数dayOfMonth是否在1~31之间
	 * @param dayOfMonth dayOfMonth
	 * @throws Exception
	 */
	private static void checkDayOfMonth(int dayOfMonth) throws Exception{
		// Only checks the general 1 to 31 range, not whether a given month has that day.
		if(dayOfMonth<1 || dayOfMonth>31){
			throw new Exception("重复工作一月某一天取值必须在1-31之间(包括1与31)!");
		}
	}

}
