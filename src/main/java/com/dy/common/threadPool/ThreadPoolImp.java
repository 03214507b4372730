/*
 * Implements a growable worker-thread pool. MyThreadPool keeps idle and busy MyThread workers in
 * two lists guarded by synObj; putJob hands a job to an idle worker, starts a new one while
 * currNum is below maxNum, or otherwise blocks on synObj. Each worker runs its job on its own
 * thread, then calls free(), which moves it back to the idle list and wakes one waiting caller. A
 * MonitorThread periodically retires idle workers above minNum and drops workers that have been
 * busy longer than busyTimeout.
 */
package com.dy.common.threadPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ThreadPoolImp {

	public class MyThreadPool implements ThreadPool.Pool {
		public MyThreadPool myPool;
		/**
		 * 线程池名称，用于日志输出
		 */
		private String poolName;
		/**
		 * 空闲线程集合
		 */
		private List<MyThread> freeThreads;
		/**
		 * 忙碌线程集合
		 */
		private List<MyThread> busiThreads;
		/**
		 * 线程池最大线程数
		 */
		private int maxNum;
		/**
		 * 线程池最小线程数
		 */
		private int minNum;
		/**
		 * 当前线程总数
		 */
		private int currNum;
		/**
		 * 释放线程超时
		 */
		private long freeTimeout;
		/**
		 * 工作线程超时
		 */
		private long busyTimeout;
		/**
		 * Single lock for both worker lists and currNum; putJob, freeThread and the monitor all
		 * synchronize on it, and putJob waits on it for freeThread's notify.
		 */
		private Object synObj = new Object();
		/**
		 * 监控线程
		 */
		private Thread monitorThread;
		private static final Logger log = LogManager.getLogger(MonitorThread.class);

		/**
		 * Normalises the arguments before any thread starts. Example: maxNum null or -1 becomes
		 * 0xffff; minNum 5 with maxNum 2 is cut to 2; freeTimeout 0 becomes 60000 ms; busyTimeout
		 * 0 becomes -1, which turns busy cleanup off.
		 */
		public MyThreadPool(String poolName, Integer maxNum, Integer minNum, Long freeTimeout, Long busyTimeout) {
			if (poolName == null) {
				poolName = "线程池";
			}
			this.poolName = poolName;
			if (maxNum == null || maxNum < 0) {
				maxNum = 0xffff;
			}
			if (minNum == null || minNum < 0) {
				minNum = 0;
			}
			if (minNum > maxNum) {
				minNum = maxNum;
			}
			this.maxNum = maxNum;
			this.minNum = minNum;
			this.currNum = 0;

			if (freeTimeout == null || freeTimeout <= 0) {
				freeTimeout = 1000 * 60l;// 1分钟
			}
			this.freeTimeout = freeTimeout;

			if (busyTimeout != null && busyTimeout > 0) {
				this.busyTimeout = busyTimeout;
			} else {
				this.busyTimeout = -1l;
			}

			// With maxNum 0 the lists stay null and neither workers nor the monitor start, so
			// every later putJob or freeThread throws.
			if (maxNum != 0) {
				busiThreads = new ArrayList<MyThread>();
				freeThreads = new ArrayList<MyThread>();
				// Pre-starts minNum workers; each blocks in run() until a job arrives, so they sit
				// in the idle list.
				for (int i = 0; i < this.minNum; i++) {
					MyThread t = new MyThread(this);
					t.start();
					freeThreads.add(t);
					currNum++;
				}
				monitorThread = new MonitorThread(this);
				monitorThread.start();
			}
		}

		@Override
		public Integer size() {
			return currNum;
		}

		@Override
		public Integer maxThread() {
			return maxNum;
		}

		@Override
		public Integer minThread() {
			return minNum;
		}

		@Override
		public void putJob(ThreadPool.Job job) throws Exception {
			// Null lists mean the constructor was given maxNum 0.
			if (busiThreads == null || freeThreads == null) {
				throw new Exception("线程池未启动");
			}
			MyThread t = null;
			synchronized (synObj) {
				// No idle worker: grow while below maxNum, otherwise wait for one to be freed.
				if (freeThreads.size() == 0) {
					if (maxNum == -1 || currNum < maxNum) {
						t = new MyThread(this);
						t.start();
						currNum++;
					} else {
						// Loops because a wakeup does not guarantee an idle worker: another caller
						// may have taken it first, or wait may return spuriously; the lock is
						// released while waiting.
						while (freeThreads.size() == 0) {
							try {
								synObj.wait();
							} catch (Exception e) {
								log.error("'" + poolName + "'线程池中线程等待释放线时发生等待异常!", e);
							}
							if (freeThreads.size() == 0) {
								continue;
							}
							t = freeThreads.get(0);
							if (t != null) {
								freeThreads.remove(0);
								break;
							}
						}
					}
				} else {
					t = freeThreads.get(0);
					freeThreads.remove(0);
				}
				// Listed as busy before the job is handed over, so that when the worker finishes,
				// freeThread finds it in busiThreads and moves it back.
				busiThreads.add(t);
				t.putJob(job);
			}
		}

		/**
		 * 将某一空闲线程加入空闲线程队列
		 * 
		 * @param t
		 *            线程
		 */
		protected void freeThread(MyThread t) throws Exception {
			if (busiThreads == null || freeThreads == null) {
				throw new Exception("线程池未启动");
			}
			synchronized (synObj) {
				// Only a worker still in the busy list is moved back, so one the monitor has
				// already dropped is ignored; notify wakes one putJob caller blocked in wait.
				if (busiThreads.remove(t)) {
					freeThreads.add(t);
					synObj.notify();
				}
			}
		}

		/**
		 * Background loop that sleeps, then cleans both lists under synObj; it never exits.
		 */
		protected class MonitorThread extends Thread {
			private MyThreadPool pool;
			private MyThread t;
			private Iterator<?> it;

			public MonitorThread(MyThreadPool pool) {
				this.pool = pool;
			}

			public void run() {
				// Wakes at the shorter of the two timeouts. Example: freeTimeout 60000 and
				// busyTimeout 20000 give a 20000 ms interval.
				long interval = pool.freeTimeout;
				if (pool.busyTimeout > 0 && pool.busyTimeout < pool.freeTimeout) {
					interval = pool.busyTimeout;
				}
				boolean isException = false;
				while (true) {
					t = null;
					it = null;
					try {
						sleep(interval);
					} catch (Exception e) {
						// An interrupted sleep skips this round's cleanup.
						isException = true;
					} finally {
						if (isException) {
							isException = false;
						} else {
							try {
								synchronized (pool.synObj) {
									/**
									 * 清理空闲线程 当空闲线程队列里有超出设定线程时，{num}表示超出的数量。
									 * 当空闲线程达到了{freeTimeout}时间时被移除，
									 * 销毁线程。
									 */
									if (pool.freeThreads.size() > pool.minNum) {
										// Only the idle surplus is examined, taken from the front
										// of the list. Example: minNum 1 with four idle workers
										// gives num 3, so at most the first three are checked and
										// the fourth is kept whatever its age.
										int num = pool.freeThreads.size() - pool.minNum;
										int count = 0;
										it = pool.freeThreads.iterator();
										while (it.hasNext() && count != num) {
											count++;
											t = (MyThread) it.next();
											// For an idle worker, time is when it last returned to
											// the idle list.
											if ((System.currentTimeMillis() - t.time) >= pool.freeTimeout) {
												it.remove();
												pool.currNum--;
												// destroy clears living and interrupt wakes the
												// worker from wait, so its run loop ends without
												// returning to the list.
												t.destroy();
												t.interrupt();
												t = null;
											}
										}
									}

									/**
									 * 清理忙碌线程 清理超过忙碌时间的线程，这些线程可能出现了“卡死”
									 */
									if (pool.busyTimeout != -1 && pool.busyTimeout > 0) {
										it = pool.busiThreads.iterator();
										while (it.hasNext()) {
											t = (MyThread) it.next();
											// For a busy worker, time is when its current job was
											// handed over.
											if ((System.currentTimeMillis() - t.time) >= pool.busyTimeout) {
												it.remove();
												pool.currNum--;
												log.error(
														"线程池(" + pool.poolName + ")中清除了一个超时崩溃(忙碌)线程!");
												// The worker is not interrupted; its job's destroy
												// is called, and once execute returns, living is
												// false, so the thread ends instead of going back to
												// the idle list.
												t.destroy();
												t = null;
											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Throwable e) {

							}
						}
					}
				}
			}

		}
	}

	/**
	 * Worker thread that runs one job at a time, handed over through putJob and the canJob flag
	 * under the worker's own monitor.
	 */
	public class MyThread extends Thread {
		/**
		 * 线程是否存活
		 */
		private boolean living;
		/**
		 * 这里的时间指，线程最后一次回归回收池的时间或当前执行任务的时间
		 */
		protected long time;
		/**
		 * 线程来自的线程池
		 */
		private MyThreadPool pool;
		/**
		 * 被执行的任务
		 */
		private ThreadPool.Job job;
		/**
		 * 可以执行，可以被执行的任务
		 */
		private Boolean canJob;

		private Logger log = LogManager.getLogger(MyThread.class.getName());

		/**
		 * 
		 * @param pool
		 *            父线程池
		 */
		protected MyThread(MyThreadPool pool) {
			living = true;
			this.pool = pool;
			time = 0;
			canJob = false;
		}

		/**
		 * 向线程池投放一个工作
		 * 
		 * @param job
		 *            工作任务
		 */
		protected void putJob(final ThreadPool.Job job) throws Exception {
			if (job == null) {
				this.job = new ThreadPool.Job() {
					@Override
					public void execute() {

					}

					@Override
					public void destroy() {

					}

					@Override
					public boolean isDestroy() {
						return false;
					}

				};
			}
			// Sets the job, the handover flag and the start time under this worker's monitor, then
			// notify wakes run() from wait.
			synchronized (this) {
				this.job = job;
				canJob = true;
				time = System.currentTimeMillis();
				notify();
			}
		}

		/**
		 * The monitor is held through execute, but wait releases it while the worker is idle,
		 * which is when the pool calls putJob.
		 */
		public void run() {
			while (living) {
				synchronized (this) {
					// Waits until putJob sets canJob or destroy clears living; an interrupt is
					// logged, canJob is reset, and the wait resumes if the worker is still living.
					while (!canJob && living) {
						try {
							this.wait();
						} catch (Exception e) {
							log.error("线程池(" + pool.poolName + ")的工作线程等待可以工作的信号时发生等待异常:\n" + e.getMessage(),
									e);
							canJob = false;
						}
					}
					try {
						try {
							// job is null when the wait was left through destroy, so nothing runs.
							if (job != null) {
								job.execute();
							}
						} catch (Exception ee) {
							log.error("线程池(" + pool.poolName + ")的工作线程在执行工作时发生异常:\n" + ee.getMessage(), ee);
						}
					} catch (Throwable e) {

					} finally {
						// Clears the handover state so the next pass waits again; a worker
						// destroyed while busy skips free() and its loop ends.
						canJob = false;
						job = null;
						if (living)
							free();
					}
				}

			}
		}

		/**
		 * 释放线程，并不是销毁线程。
		 */
		public void free() {
			try {
				pool.freeThread(this);
				// Restarts the idle clock that the monitor compares with freeTimeout.
				time = System.currentTimeMillis();
				canJob = false;
				log.debug("线程池(" + pool.poolName + ")中的线程回归空闲集合。");
			} catch (Exception e) {
				log.error("线程池(" + pool.poolName + ")的工作线程释放回归时发生异常:\n" + e.getMessage(), e);
				e.printStackTrace();
			}
		}

		/**
		 * 销毁线程
		 */
		public void destroy() {
			// Passes destruction on to the running job, so a job that checks isDestroy can stop
			// itself.
			if (job != null) {
				job.destroy();
			}
			living = false;
			job = null;
		}
	}

}
