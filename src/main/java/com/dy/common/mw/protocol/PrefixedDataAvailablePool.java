/*
 * Keeps idle checker instances per class name, so repeated completeness checks reuse objects
 * instead of creating them by reflection each time. Both methods lock on the class, so concurrent
 * sessions use the pool one at a time.
 */
package com.dy.common.mw.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 协议数据完整性检查类实例的缓冲池，用以提高生成类实例的速度，并回收用完的类实例
 */
public class PrefixedDataAvailablePool {
	protected static HashMap<String, List<PrefixedDataAvailable>> pool = new HashMap<>();

	/**
	 * Takes the first idle instance for the class, or builds a new one through its no-argument
	 * constructor. The first call for a class also creates its list, which freeInstance depends
	 * on. Construction failures are rethrown with only the class name.
	 */
	public synchronized static PrefixedDataAvailable getInstance(Class<?> clazz) throws Exception {
		if(pool == null) pool = new HashMap<String, List<PrefixedDataAvailable>>();
		String className = clazz.getName();
		PrefixedDataAvailable obj = null;
		List<PrefixedDataAvailable> list = pool.get(className);
		if(list == null) {
			list = new ArrayList<PrefixedDataAvailable>();
			pool.put(className, list);
		} else {
			if(list.size() > 0) {
				obj = list.get(0);
				list.remove(0);
			}
		}
		if(obj == null) {
			try {
				obj = (PrefixedDataAvailable) clazz.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new Exception("由"+className+"生成实例失败！");
			}
		}
		return obj;
	}
	
	/**
	 * Adds the instance back only when getInstance has already created a list for that class;
	 * otherwise the instance is dropped.
	 */
	public synchronized static void freeInstance(Class<?> clazz, PrefixedDataAvailable obj) {
		if(pool != null) {
			String className = clazz.getName();
			List<PrefixedDataAvailable> list = pool.get(className);
			if(list != null)
				list.add(obj);
	    }
	}
	
}
