/*
 * Wraps one command code string; Lombok @Data gives it accessors, equals, hashCode and toString.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

@Data
public class ComXyVo {
    /**
     * 指令码
     */
    public String commandCode;
}
