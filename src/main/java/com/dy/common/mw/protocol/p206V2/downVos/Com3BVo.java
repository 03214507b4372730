package com.dy.common.mw.protocol.p206V2.downVos;

/**
 * <P>【3B】设置数据采集间隔(秒)数值 控制码 3BH</P>
 */
public class Com3BVo {
    /**
     * Collection interval in seconds, sent with 3BH.
     */
    public Integer second;
}
