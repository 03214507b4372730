/*
 * Holds one nullable Double setting; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

@Data
public class Com38Vo {

    /**
     * 余额报警设定值
     */
    public Double remainMoneyAlarm;
}
