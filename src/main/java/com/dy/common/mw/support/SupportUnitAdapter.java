package com.dy.common.mw.support;

import com.dy.common.mw.UnitAdapterInterface;

/**
 * 支持模块适配器
 */
public interface SupportUnitAdapter extends UnitAdapterInterface {
    /**
     * 获得模块配置参数
     * @return SupportUnitConfigVo
     */
    SupportUnitConfigVo getConfig();
}
