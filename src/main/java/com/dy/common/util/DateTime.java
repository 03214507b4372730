/*
 * Each call formats the current local date-time with a pattern and reads the clock afresh. Calling
 * yy() and then MM() separately can therefore straddle a boundary such as midnight.
 */
package com.dy.common.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 当前时间的各种文本形式
 */
public class DateTime {

	private static String now(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String yyyy_MM_dd_HH_mm_ss() {
		return now("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 当前时间 yyMMddHHmmss
	 */
	public static String yyMMddhhmmss() {
		// Uses HH, the 24-hour field, despite the lowercase hh in the method name.
		return now("yyMMddHHmmss");
	}

	public static String yy() {
		return now("yy");
	}

	public static String MM() {
		return now("MM");
	}

	public static String dd() {
		return now("dd");
	}

	public static String HH() {
		return now("HH");
	}

	public static String mm() {
		return now("mm");
	}

	public static String ss() {
		return now("ss");
	}

	/**
	 * 今天星期几：1（星期一）至7（星期日）
	 */
	public static Integer week_Int() {
		// Monday is 1 and Sunday is 7, as given by DayOfWeek.getValue.
		return LocalDate.now().getDayOfWeek().getValue();
	}

	/**
	 * 日期ymd（yyyy-MM-dd）前x天的日期 yyyy-MM-dd
	 */
	public static String lastXDay_yyyy_MM_dd(String ymd, int x) {
		// ymd must be ISO yyyy-MM-dd, or LocalDate.parse throws; a negative x gives a later day.
		return LocalDate.parse(ymd).minusDays(x).toString();
	}
}
