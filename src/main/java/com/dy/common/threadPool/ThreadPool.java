package com.dy.common.threadPool;

/**
 * Pool hands jobs to threads; Job must support destroy so the monitor can ask a stuck job to stop.
 */
public interface ThreadPool {
	public interface Pool {
		/**
		 * 线程池中当前线程数
		 * 
		 * @return 线程数量
		 */
		public Integer size();

		/**
		 * 获取线程池中最大线程数
		 * 
		 * @return 最大线程数
		 */
		public Integer maxThread();

		/**
		 * 获取线程池中最少线程数
		 * 
		 * @return 最少线程数
		 */

		public Integer minThread();

		/**
		 * 向线程池中投放一个工作
		 * 
		 * @param job
		 *            工作任务
		 */
		public void putJob(Job job) throws Exception;
	}

	public interface Job {
		/**
		 * 执行工作
		 */
		public void execute() throws Exception;

		/**
		 * 从内部摧毁工作任务
		 * 
		 */
		public void destroy();

		/**
		 * 工作是否已被摧毁
		 * 
		 * @return 是否已摧毁
		 */
		public boolean isDestroy();
	}
}
