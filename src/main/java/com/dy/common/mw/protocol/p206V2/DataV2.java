/*
 * Holds the protocol-specific part of one parsed upstream frame: the controller address, the local
 * receive time, and a sub-object that a function-code parser fills in; toString prints them as
 * indented lines.
 */
package com.dy.common.mw.protocol.p206V2;

import lombok.Data;

import java.io.Serializable;

@Data
public class DataV2 implements Serializable
{
    private static final long serialVersionUID = 202211271110001L;

    public String rtuAddr;//控制器地址
    public Object subData;//待传输的子部分数据
    public String dt;//jvm当前时间yyyy-MM-dd HH:mm:ss

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("   控制器地址 : " + (this.rtuAddr == null ? "" : rtuAddr) + "\n");
        sb.append("   接收数据时间 : " + (this.dt == null ? "" : dt) + "\n");
        sb.append("   终端数据:" + "\n");
        if (this.subData != null)
        {
            sb.append(this.subData.toString());
        }

        return sb.toString();
    }
}
