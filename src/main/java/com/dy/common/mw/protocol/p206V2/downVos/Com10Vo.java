package com.dy.common.mw.protocol.p206V2.downVos;

/**
 * <p>【10】读唯一识别码 控制码 10H</p>
 * <p>【10】请求应答</p>
 * <p>【10】链路诊断请求 控制码 10H</p>
 * <P>【10】读RTU型号(协议版本) 控制码 10H</P>
 */
public class Com10Vo {
    /**
     * Address of the RTU the 10H command is sent to.
     */
    public String rtuAddr;
}
