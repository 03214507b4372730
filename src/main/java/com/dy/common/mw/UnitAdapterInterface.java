package com.dy.common.mw;

/**
 * UnitAdapter应实现的接口
 */
public interface UnitAdapterInterface {
}
