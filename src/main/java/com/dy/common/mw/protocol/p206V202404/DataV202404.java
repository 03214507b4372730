/*
 * Holds one parsed uplink's controller address, a code-specific payload object and a creation-time
 * string. The driver fills in the address and time and attaches this object as the sub-data of the
 * generic Data record.
 */
package com.dy.common.mw.protocol.p206V202404;

import java.io.Serializable;

import lombok.Data;

/**
 * 终端数据体
 */
@Data
public class DataV202404 implements Serializable {

    private static final long serialVersionUID = 202404280919001L;

    // 控制器地址
    public String rtuAddr;

    // 子数据项
    public Object subData;

    // 数据生成时间
    public String dt;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("   控制器地址 : " + (rtuAddr == null ? "" : rtuAddr)+ "\n");
        sb.append("   终端数据:\n");
        if(subData!=null){
            sb.append(subData.toString());
        }
        return sb.toString();
    }
}
