/*
 * Generates increasing long IDs from the local clock: the time as yyyyMMddHHmmss, then a
 * three-digit per-second sequence, then a two-digit suffix. All state is static, so every
 * instance, including the Spring bean, shares one sequence guarded by synObj in generate. The
 * static day helpers build IDs in the same layout with zero sequence digits, so stored IDs can be
 * filtered by day.
 */
package com.dy.common.util;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class IDLongGenerator {
	private final static Logger log = LoggerFactory
			.getLogger(IDLongGenerator.class);

	private static final Object synObj = new Object();
	@SuppressWarnings("unused")
	private static final int yearLength = 4;
	/**
	 * The next sequence number within the second held in last, from 0 to 999.
	 */
	private static int add = 0;
	private static final int chengShu = 1000;
	private static final int maxAdd = chengShu - 1;
	/**
	 * The second, in current()'s form, that the sequence belongs to; it starts at class-load time.
	 */
	private static long last;
	/**
	 * Fills the last two digits of IDs generated after setSuffix is called.
	 */
	private static int suffix = 0;
	private static final int noSuffix = 0;

	static {
		last = current();
	}

	public Long generate() {
		synchronized (synObj) {
			return doGenerate();
		}
	}

	public static void setSuffix(int suffix) throws Exception {
		if (suffix < 0 || suffix > 99) {
			throw new Exception("后缀只能是0到99的数字");
		}
		IDLongGenerator.suffix = suffix;
	}
	/**
	 * 获取今天开始时刻（yyyyMMddHHmmss格式）对应的ID，不带后缀
	 * @return
	 */
	public static Long generateTodayStartId(){
		// Example: midnight value T gives T*100000. That is no greater than any ID from that day,
		// whatever its suffix.
		return currentTodayStart() * chengShu * 100 + noSuffix;
	}	
	/**
	 * 获取今天结束时刻（yyyyMMddHHmmss格式）对应的ID，不带后缀
	 * @return
	 */
	public static Long generateTodayEndId(){
		// 240000 in the HHmmss place is above any real time of day (at most 235959), so this ID
		// exceeds every ID issued that day.
		return currentTodayEnd() * chengShu * 100 + noSuffix;
	}
	/**
	 * 获取今天前xday天的开始时刻对应的ID，不带后缀，如30或-30都表示减去30天
	 * @param xday
	 * @return
	 */
	public static Long generateBeforeXDayStartId(int xday){
		// The sign of xday is ignored, so 30 and -30 both move back 30 days. Calendar carries the
		// move across month and year boundaries.
		return beforeXDayStart(xday) * chengShu * 100 + noSuffix;
	}	
	public static Long generateBeforeXDayEndId(int xday){
		return beforeXDayEnd(xday) * chengShu * 100 + noSuffix;
	}
	
	/**
	 * Unlike the today and x-day helpers, these add the current suffix instead of zero. month is
	 * taken as 1 to 12 without validation.
	 */
	public static Long generateOneDayStartId(int year, int month, int day){
		return currentOneDayStart(year, month, day) * chengShu * 100 + suffix;
	}	
	public static Long generateOneDayEndId(int year, int month, int day){
		return currentOneDayEnd(year, month, day) * chengShu * 100 + suffix;
	}
	private Long doGenerate() {
		long now = current();
		long id;
		// A new second resets the sequence. If the clock moved back, now is below last, and IDs
		// keep using last so they still rise.
		if (now > last) {
			last = now;
			add = 0;
			id = last * chengShu + add++;// 每个新秒的第一个add=0
		} else {// 同一秒里或时钟回拨
			// At 999 the method waits for the clock to pass last, issues 999 under the old second
			// and resets add. The next call then sees a newer second, so each second yields at
			// most 1000 IDs, numbered 0 to 999.
			if (add >= maxAdd) {// 本秒内的序号已用到maxAdd
				waitNextSecond(last);// 等到下一秒
				id = last * chengShu + add++;// 使用本秒的最后一个序号
				add = 0;
			} else {
				id = last * chengShu + add++;
			}
		}
		// Example: second T, sequence 7 and suffix 3 give T*100000 + 700 + 3, that is, T followed
		// by 00703.
		return id * 100 + suffix;
	}

	/**
	 * Polls every 10 ms until current() is past last; an interrupt is swallowed and polling
	 * continues.
	 */
	private void waitNextSecond(Long last) {
		while (current() <= last) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {

			}
		}
	}

	private static long currentTodayStart() {
		Calendar cal = Calendar.getInstance();
		return dealYear(cal.get(Calendar.YEAR)) * 10000000000L
				+ (cal.get(Calendar.MONTH) + 1) * 100000000L
				+ cal.get(Calendar.DAY_OF_MONTH) * 1000000L;
	}

	private static long currentTodayEnd() {
		Calendar cal = Calendar.getInstance();
		return dealYear(cal.get(Calendar.YEAR)) * 10000000000L
				+ (cal.get(Calendar.MONTH) + 1) * 100000000L
				+ cal.get(Calendar.DAY_OF_MONTH) * 1000000L 
				+ 240000L;
	}
	private static long currentOneDayStart(int year, int month, int day) {
		return dealYear(year) * 10000000000L
				+ month * 100000000L
				+ day * 1000000L;
	}
	
	private static long currentOneDayEnd(int year, int month, int day) {
		return dealYear(year) * 10000000000L
				+ month * 100000000L
				+ day * 1000000L
				+ 240000L;
	}
	
	private static long beforeXDayStart(int xday){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, xday > 0 ? -xday : xday);
		return dealYear(cal.get(Calendar.YEAR)) * 10000000000L
				+ (cal.get(Calendar.MONTH) + 1) * 100000000L
				+ cal.get(Calendar.DAY_OF_MONTH) * 1000000L;
	}
	
	
	private static long beforeXDayEnd(int xday){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, xday > 0 ? -xday : xday);
		return dealYear(cal.get(Calendar.YEAR)) * 10000000000L
				+ (cal.get(Calendar.MONTH) + 1) * 100000000L
				+ cal.get(Calendar.DAY_OF_MONTH) * 1000000L
				+ 240000L;
	}
	
	private static long current() {
		Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based, hence the +1. With a four-digit year the value has 14
		// digits and orders the same way as time in the default zone, so comparing values compares
		// moments.
		return dealYear(cal.get(Calendar.YEAR)) * 10000000000L
				+ (cal.get(Calendar.MONTH) + 1) * 100000000L
				+ cal.get(Calendar.DAY_OF_MONTH) * 1000000L
				+ cal.get(Calendar.HOUR_OF_DAY) * 10000L
				+ cal.get(Calendar.MINUTE) * 100L
				+ cal.get(Calendar.SECOND);
	}

	private static int dealYear(int year) {
		return year;
	}
}
