package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

/**
 * 设置中心站IP及端口
 */
@Data
public class Com21Vo {
    /**
     * IP
     */
    public String ip;
    /**
     * 端口号
     */
    public int port;
}
