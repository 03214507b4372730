/*
 * Regex checks for number-like strings, where null gives false, plus an in-place sort of an int
 * array.
 */
package com.dy.common.util;

import java.util.Arrays;

/**
 * 数字字符串判断及数组排序
 */
public class NumUtil {

	/**
	 * 是否正整数（含0）
	 */
	public static boolean isPlusIntNumber(String str) {
		// Allows a leading plus and leading zeros, so "+007" passes while "-0" and "" do not.
		return str != null && str.matches("\\+?\\d+");
	}

	/**
	 * 是否整数
	 */
	public static boolean isIntNumber(String str) {
		return str != null && str.matches("[+-]?\\d+");
	}

	/**
	 * 是否正数（整数或小数）
	 */
	public static boolean isPlusDoubleNumber(String str) {
		// Accepts "5." and ".5" but not "." on its own.
		return str != null && str.matches("\\+?(\\d+(\\.\\d*)?|\\.\\d+)");
	}

	/**
	 * 是否数（整数或小数）
	 */
	public static boolean isDoubleNumber(String str) {
		return str != null && str.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
	}

	/**
	 * 是否十六进制字符串
	 */
	public static boolean isHex(String str) {
		return str != null && str.matches("[0-9a-fA-F]+");
	}

	/**
	 * 排序
	 * @param ascending true升序，false降序
	 */
	public static void sort(int[] nums, boolean ascending) {
		Arrays.sort(nums);
		if (!ascending) {
			// Descending order comes from reversing the ascending result in place, swapping the
			// two ends and moving inward.
			for (int i = 0, j = nums.length - 1; i < j; i++, j--) {
				int t = nums[i];
				nums[i] = nums[j];
				nums[j] = t;
			}
		}
	}
}
