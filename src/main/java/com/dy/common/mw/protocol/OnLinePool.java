/*
 * Keeps reusable OnLine parser instances in lists keyed by class name. getInstance hands out a
 * listed instance or builds a new one, and freeInstance appends a returned one.
 */
package com.dy.common.mw.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnLinePool {

	protected static HashMap<String, List<OnLine>> pool = new HashMap<>();

	/**
	 * Builds with the class's no-arg constructor; any construction failure is rethrown as an
	 * Exception naming the class.
	 */
	public static synchronized OnLine getInstance(Class<?> clazz) throws Exception {
		if (pool == null) {
			pool = new HashMap<>();
		}
		String className = clazz.getName();

		List<OnLine> list;
		OnLine obj = null;
		list = pool.get(className);
		if (list == null) {
			list = new ArrayList<>();
		} else {
			obj = list.get(0);
		}

		if (obj != null) {
			list.remove(0);
			return obj;
		} else {
			try {
				obj = (OnLine) clazz.getDeclaredConstructor().newInstance();
				return obj;
			} catch (Exception e) {
				throw new Exception("由" + className + "生成实例失败！");
			}
		}

	}

	/**
	 * Appends only when a list already exists for this class name; otherwise obj is dropped.
	 */
	public static void freeInstance(Class<?> clazz, OnLine obj) {
		if (pool != null) {
			String className = clazz.getName();
			List<OnLine> list;
			list = pool.get(className);
			if (list != null) {
				list.add(obj);
			}
		}
	}

}
