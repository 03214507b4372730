package com.dy.common.mw.support;

/**
 * 支持模块配置信息
 */
public class SupportUnitConfigVo {
    /**
     * 是否启用短任务工作线程池
     */
    public boolean enableShortThreadPool;
    /**
     * 是否启用长任务工作线程池
     */
    public boolean enableLongThreadPool;

    /**
     * 短任务工作线程池的配置参数 最大线程数
     */
    public int short_maxThread;
    /**
     * 短任务工作线程池的配置参数-最小线程数
     */
    public int short_minThread;
    /**
     * 短任务工作线程池的配置参数-线程空闲保持时间
     */
    public long short_freeTimeout;
    /**
     * 短任务工作线程池的配置参数-线程忙状态时最大工作时间
     */
    public long short_busyTimeout;

    /**
     * 长任务线程池的配置参数-最大线程数
     */
    public int long_maxThread;
    /**
     * 长任务线程池的配置参数-最小线程数
     */
    public int long_minThread;
    /**
     * 长任务线程池的配置参数-线程空闲保持时间
     */
    public long long_freeTimeout;
    /**
     * 长任务线程池的配置参数-线程忙状态时最大工作时间
     */
    public long long_busyTimeout;

    /**
     * 启动时是否显示线程池模块的启动信息
     */
    public Boolean showStartInfo;
}
