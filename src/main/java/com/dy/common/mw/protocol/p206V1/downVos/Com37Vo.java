package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

/**
 * 设置上报时间间隔
 */
@Data
public class Com37Vo {
    /**
     * 秒数
     */
    public Integer seconds;
}
