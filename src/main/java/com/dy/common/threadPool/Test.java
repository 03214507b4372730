/*
 * Console check of the thread pool through TreadPoolFactory. main runs testShort1, which queues
 * three jobs that each sleep two seconds, and then testLong, which submits one job that prints a
 * counter every two seconds without end, so the process has to be stopped by hand. Each test calls
 * the factory's initialiser before fetching the pool with the matching getter.
 */
package com.dy.common.threadPool;

import com.dy.common.threadPool.ThreadPool.Job;
import com.dy.common.threadPool.ThreadPool.Pool;

/**
 * 线程池测试
 */
public class Test {

	/**
	 * 依次测试短工作与长工作（长工作不会结束，需手动停止）
	 */
	public static void main(String[] args) throws Exception {
		Test t = new Test();
		t.testShort1();
		t.testLong();
	}

	/**
	 * 测试短工作
	 */
	private void testShort1() throws Exception {
		TreadPoolFactory.initThreadPoolShort("测试线程组", 2, 1, 10L, 20L);
		Pool pool = TreadPoolFactory.getThreadPoolShort();
		try {
			int n = 1;
			Thread.sleep(1000);
			// n takes the values 1 to 3, so three jobs are queued 100 ms apart; each lasts 2000
			// ms, so they overlap and need more than one worker at once.
			while (n < 4) {

				System.out.println("加入短工作任务(" + n + ")");
				pool.putJob(new Job() {
					public void execute() {
						// hashCode tells the jobs apart in the console output.
						System.out.println("!!!!!开始短工作" + this.hashCode());
						try {
							Thread.sleep(2000);
						} catch (Exception e) {
						}
						System.out.println("!!!!!结束短工作" + this.hashCode());
					}

					@Override
					public void destroy() {
					}

					@Override
					public boolean isDestroy() {
						// This job has no stop flag, so it never reports itself destroyed.
						return false;
					}
				});
				n++;
				Thread.sleep(100);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 测试短工作
	 */
	private void testShort2() throws Exception {
		TreadPoolFactory.initThreadPoolShort("测试短工作线程组", 2, 1, 5L, 6L);
		Pool pool = TreadPoolFactory.getThreadPoolShort();
		try {
			int n = 1;
			Thread.sleep(1000);
			while (n < 2) {
				System.out.println("加入短工作任务(" + n + ")");
				pool.putJob(new Job() {
					// Stays null until destroy is called, and isDestroy treats null as false.
					private Boolean isDestroy;

					public void execute() {
						Long times = 0l;
						System.out.println("!!!!!开始短工作" + this.hashCode());
						while (true) {
							if (isDestroy != null && isDestroy) {
								continue;
							}
							times++;
							System.out.println("!!!!!执行短工作" + this.hashCode() + " 次数：" + times);
							try {
								Thread.sleep(2000);
							} catch (Exception e) {
							}
						}
					}

					@Override
					public void destroy() {
						isDestroy = true;
					}

					@Override
					public boolean isDestroy() {
						if (isDestroy == null) {
							return false;
						} else {
							return isDestroy;
						}
					}
				});
				n++;
				Thread.sleep(100);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 测试长工作
	 */
	private void testLong() throws Exception {
		TreadPoolFactory.initThreadPoolLong("测试长工作线程组", -1, 1, 5L, -1L);
		Pool pool = TreadPoolFactory.getThreadPoolLong();
		try {
			int n = 1;
			Thread.sleep(1000);
			// The body runs only for n equal to 1, so a single long job is submitted.
			while (n < 2) {
				System.out.println("加入长工作任务(" + n + ")");
				pool.putJob(new Job() {
					private Boolean isDestroy;

					public void execute() {
						Long times = 0l;
						System.out.println("!!!!!开始长工作" + this.hashCode());
						// execute never returns, so the worker running it stays busy for the life
						// of the process.
						while (true) {
							if (isDestroy != null && isDestroy) {
								continue;
							}
							times++;
							System.out.println("!!!!!执行长工作" + this.hashCode() + " 次数：" + times);
							try {
								Thread.sleep(2000);
							} catch (Exception e) {
							}
						}
					}

					@Override
					public void destroy() {
						// Sets the flag that isDestroy reports.
						isDestroy = true;
					}

					@Override
					public boolean isDestroy() {
						if (isDestroy == null) {
							return false;
						} else {
							return isDestroy;
						}
					}
				});
				n++;
				Thread.sleep(100);
			}
		} catch (Exception e) {
		}
	}
}
