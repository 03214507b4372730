package com.dy.common.util;

/**
 * 回调函数
 */
public interface Callback{
	/**
	 * 调用回调函数
	 * @param objs 提供的回调数据
	 */
	void call(Object... objs);
	
	/**
	 * 调用回调函数
	 * @param obj 提供的回调数据
	 */
	void call(Object obj);
	
	/**
	 * 异常处理
	 * @param exception
	 */
	void exception(Exception exception);
}
