/*
 * Unit of work queued or run repeatedly by the core schedulers.
 */
package com.dy.common.mw.core;

import com.dy.common.queue.NodeObj;

/**
 * 核心线程任务
 */
public abstract class CoreTask implements NodeObj {
    public Object data;

    /**
     * 执行任务
     */
    public abstract Integer execute();
}
