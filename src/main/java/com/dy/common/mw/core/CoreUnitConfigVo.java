package com.dy.common.mw.core;

public class CoreUnitConfigVo {
    /**
     * 核心模块/CoreUnit执行时间间隔， 单位毫秒
     */
    public Long coreInterval = 100L;
    /**
     * 队列节点警告限制数量 <br> 默认1000
     */
    public Integer queueWarnSize = 1000;

    /**
     * 队列节点拒绝限制数量 <br> 默认5000
     */
    public Integer queueMaxSize = 5000;
    /**
     * 是否显示启动信息 <br>默认false
     */
    public Boolean showStartInfo;
}
