/*
 * Holds a controller's reported IP channel setting: controller type, project number, channel
 * number, IP address and port. toString renders these as indented, labelled lines. Unlike
 * DataCd85Vo it extends nothing, so its text has no alarm section.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

@Data
public class DataCd86Vo {
    // 控制器类型
    public String controllerType;
    // 项目编号
    public Integer projectNo;
    // IP通道号
    public Integer channel;
    // ip
    public String ip;
    // 端口号
    public Integer port;

    public String comName;

    /**
     * Only comName is set here; the other fields stay null until they are assigned, and they print
     * as 未知.
     */
    public DataCd86Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("      "+comName+" : \n");
        sb.append("      控制器类型 : ");
        // The controller type is converted to readable text by CommonV202404.ctrlDevType rather
        // than printed raw.
        sb.append(CommonV202404.ctrlDevType(controllerType));
        sb.append("\n");
        sb.append("      项目编号 : ");
        sb.append(projectNo == null ? "未知" : projectNo);
        sb.append("\n");
        sb.append("      IP通道号 : ");
        sb.append(channel == null ? "未知" : channel);
        sb.append("\n");
        sb.append("      ip : ");
        sb.append(ip == null ? "未知" : ip);
        sb.append("\n");
        sb.append("      端口号 : ");
        sb.append(port == null ? "未知" : port);
        sb.append("\n");
        return sb.toString();
    }

}
