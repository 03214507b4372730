package com.dy.common.mw.protocol.p206V2.downVos;

/**
 * <P>【3A】设置电流数值 控制码 3AH</P>
 */
public class Com3AVo {
    /**
     * Current value sent with control code 3AH.
     */
    public Double current;
}
