package com.dy.common.mw.protocol.p206V2.downVos;

/**
 * <P>【3C】设置远传透传频率(分)数值 控制码 3CH</P>
 */
public class Com3CVo {
    /**
     * Transmission frequency in minutes, sent with 3CH.
     */
    public Integer minute;
}
