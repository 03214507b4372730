/*
 * Holds one device address string in a public, mutable field, with no accessors or checks.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

public class Com10Vo {

    /**
     * 设备地址
     */
    public String rtuAddr;

}
