/*
 * Holds two process-wide pools, a short one and a long one, each created at most once through its
 * init method and then handed out by its getter. The getters throw until the matching init has
 * run, and a second init for the same pool throws rather than replacing it. The state methods read
 * the live pool and return its current, maximum and minimum thread counts in that order.
 */
package com.dy.common.threadPool;

public class TreadPoolFactory {
	
	private static ThreadPool.Pool pool_short = null;
	private static ThreadPool.Pool pool_long = null;
	
	//线程池状态
	public static final Integer[] pool_short_state(){
		Integer shortCurThread = 0;
		Integer shortMaxThread = 0;
		Integer shortMinThread = 0;
		// Reads the field directly without the getter's null check, so calling this before
		// initThreadPoolShort fails with a NullPointerException.
		shortCurThread = pool_short.size();
		shortMaxThread = pool_short.maxThread();
		shortMinThread = pool_short.minThread();
		return new Integer[]{shortCurThread,shortMaxThread,shortMinThread};
	}
	//线程池状态
	public static final Integer[] pool_long_state(){
		Integer longCurThread = 0;
		Integer longMaxThread = 0;
		Integer longMinThread = 0;
		longCurThread = pool_long.size();
		longMaxThread = pool_long.maxThread();
		longMinThread = pool_long.minThread();
		return new Integer[]{longCurThread,longMaxThread,longMinThread};
	}
	
	/**
	 * 单例样式 非线程安全
	 * 短线程池初始化
	 * @param maxNum 线程最大个数
	 * @param minNum	线程最小个数
	 * @throws Exception 
	 */
	public static final void initThreadPoolShort(String poolName,int maxNum,int minNum,long freeTimeout,long busyTimeout) throws Exception{
		if(pool_short != null){
			throw new Exception("线程池不能重复初始化！") ;
		}
		if(pool_short == null)
		{			
			// MyThreadPool is an inner class of ThreadPoolImp, so a ThreadPoolImp instance is
			// created only to serve as its enclosing object.
			pool_short = new ThreadPoolImp().new MyThreadPool(poolName,maxNum,minNum,freeTimeout,busyTimeout);
		}
	}
	/**
	 * 单例样式 非线程安全
	 * 长线程池初始化
	 * @param maxNum 线程最大个数
	 * @param minNum	线程最小个数
	 * @throws Exception 
	 */
	public static final void initThreadPoolLong(String poolName,int maxNum,int minNum,long freeTimeout,long busyTimeout) throws Exception{
		if(pool_long != null){
			throw new Exception("线程池不能重复初始化！") ;
		}
		if(pool_long == null)
		{
			pool_long = new ThreadPoolImp().new MyThreadPool(poolName,maxNum,minNum,freeTimeout,busyTimeout);
		}
	}
	
	/**
	 * 单例样式 非严格线程安全
	 * 得到短线程池的实例
	 * @return
	 * @throws Exception 
	 */
	public static final ThreadPool.Pool getThreadPoolShort() throws Exception{
		if(pool_short == null)
		{
			throw new Exception("得到线程池前首先必须初始化！") ;
		}
		return pool_short;
	}
	/**
	 * 单例样式  非严格线程安全
	 * 得到长线程池的实例
	 * @return
	 * @throws Exception 
	 */
	public static final ThreadPool.Pool getThreadPoolLong() throws Exception{
		if(pool_long == null)
		{
			throw new Exception("得到线程池前首先必须初始化！") ;
		}
		return pool_long;
	}
	
	
}
