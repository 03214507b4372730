/*
 * Holds one nullable Integer count of seconds in a public field; no accessors are generated.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

public class Com3BVo {

    /**
     * 秒数
     */
    public Integer second;
}
