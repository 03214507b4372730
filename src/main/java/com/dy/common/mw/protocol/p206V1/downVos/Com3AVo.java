/*
 * Plain holder for one nullable Double; without Lombok, callers read and write the public field
 * directly.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

public class Com3AVo {

    /**
     * 电流值
     */
    public Double current;
}
