/*
 * Holds one nullable Integer count of minutes in a public field, with no accessors generated.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

public class Com3CVo {

    /**
     * 分钟数
     */
    public Integer minute;
}
