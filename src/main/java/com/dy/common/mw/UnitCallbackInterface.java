/*
 * Callback given an untyped result, passed to a unit's start and stop.
 */
package com.dy.common.mw;

public interface UnitCallbackInterface {
    void call(Object data) throws Exception;
}
