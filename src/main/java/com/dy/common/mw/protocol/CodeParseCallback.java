package com.dy.common.mw.protocol;

/**
 * 功能码解析回调接口   
 */
public interface CodeParseCallback{
	
	/**
	 * Varargs, so it can be called with zero or more infos at a time.
	 */
	void notify(NotifyInfo... infos);
	
	/**
	 * Result is a Boolean object, so it may be null as well as true or false.
	 */
	void callback(Boolean result, Object object);
	
}
