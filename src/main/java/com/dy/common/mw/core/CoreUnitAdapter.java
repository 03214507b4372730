/*
 * Supplies the configuration CoreUnit validates in setAdapter and reads at start.
 */
package com.dy.common.mw.core;

import com.dy.common.mw.UnitAdapterInterface;

public interface CoreUnitAdapter extends UnitAdapterInterface {
    /**
     * 获取配置信息
     */
    public CoreUnitConfigVo getConfig();
}
