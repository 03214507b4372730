/*
 * Holds one shared instance that builds the short-task and long-task worker thread pools from a
 * configuration object. setAdapter must be called before start, because start reads the
 * configuration that setAdapter takes from the adapter and checks for null. start builds the
 * enabled pools only on its first call and invokes the callback on every call.
 */
package com.dy.common.mw.support;

import com.dy.common.mw.UnitAdapterInterface;
import com.dy.common.mw.UnitCallbackInterface;
import com.dy.common.mw.UnitInterface;
import com.dy.common.threadPool.TreadPoolFactory;

/**
 * 支持模块单例类
 * 支持模块负责项目的线程池配置
 */
public class SupportUnit implements UnitInterface {

	/**
	 * 唯一实例
	 */
	private static final SupportUnit instance = new SupportUnit();

	/**
	 * Static flag that makes later calls to start skip pool setup and go straight to the callback.
	 */
	private static boolean isStarted = false;

	/**
	 * 模块适配器对象
	 */
	private SupportUnitAdapter adapter;

	/**
	 * 模块配置对象
	 */
	private SupportUnitConfigVo confVo;

	/**
	 * 私有化构造函数
	 */
	private SupportUnit(){
	}

	/**
	 * 获得单例对象
	 * @return r
	 */
	public static SupportUnit getInstance(){
		return instance;
	}

	/**
	 * 设置模块适配器对象
	 *
	 * @param adapter 模块适配器
	 * @throws Exception 异常
	 */
	@Override
	public void setAdapter(UnitAdapterInterface adapter) throws Exception {
		if(adapter == null){
			throw new Exception("支持模块适配器对象不能为空！");
		}
		// The cast throws ClassCastException when the adapter is not a SupportUnitAdapter; the
		// configuration is read once here and kept for start.
		this.adapter = (SupportUnitAdapter)adapter;
		this.confVo = this.adapter.getConfig();
		if(this.confVo == null){
			throw new Exception("支持模块配置对象不能为空！");
		}
	}

	/**
	 * 启动模块
	 *
	 * @param callback 回调函数
	 * @throws Exception 异常
	 */
	@Override
	public void start(UnitCallbackInterface callback) throws Exception {
		if(!isStarted) {
			isStarted = true;
			// Each pool is built only when its enable flag is true, passing max threads, min
			// threads, idle time and busy time in that order.
			if (confVo.enableShortThreadPool) {
				TreadPoolFactory.initThreadPoolShort("短任务工作线程池", confVo.short_maxThread, confVo.short_minThread, confVo.short_freeTimeout, confVo.short_busyTimeout);
			} else {
				System.out.println("短线程池配置不启动");
			}
			if (confVo.enableLongThreadPool) {
				TreadPoolFactory.initThreadPoolLong("长任务工作线程池", confVo.long_maxThread, confVo.long_minThread, confVo.long_freeTimeout, confVo.long_busyTimeout);
			} else {
				System.out.println("长线程池配置不启动");
			}

			if (confVo.showStartInfo) {
				System.out.println("线程池模块成功启动");
			}
		}
		// Runs on every call, including repeats after setup, always with a null argument.
		callback.call(null);
	}

	/**
	 * 关闭模块
	 *
	 * @param callback 回调函数
	 */
	@Override
	public void stop(UnitCallbackInterface callback) {

	}
}
