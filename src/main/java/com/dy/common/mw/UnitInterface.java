/*
 * Lifecycle contract for a unit: it is given an adapter and is started and stopped, each step able
 * to throw.
 */
package com.dy.common.mw;

/**
 * Unit应实现的接口
 */
public interface UnitInterface {
    void setAdapter(UnitAdapterInterface adapter) throws Exception;
    void start(UnitCallbackInterface callback) throws Exception;
    void stop(UnitCallbackInterface callback) throws Exception;
}
