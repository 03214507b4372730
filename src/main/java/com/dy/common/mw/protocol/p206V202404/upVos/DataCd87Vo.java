/*
 * Has the same layout as DataCd86Vo, but its channel setting holds a domain name instead of an IP
 * address. toString prints each field on an indented, labelled line and shows 未知 for nulls.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

@Data
public class DataCd87Vo {
    // 控制器类型
    public String controllerType;
    // 项目编号
    public Integer projectNo;
    // IP通道号
    public Integer channel;
    // 域名
    public String domain;
    // 端口号
    public Integer port;

    public String comName;

    /**
     * Only comName is set at construction; the other fields are filled in afterwards by
     * assignment.
     */
    public DataCd87Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("      "+comName+" : \n");
        sb.append("      控制器类型 : ");
        sb.append(CommonV202404.ctrlDevType(controllerType));
        sb.append("\n");
        sb.append("      项目编号 : ");
        sb.append(projectNo == null ? "未知" : projectNo);
        sb.append("\n");
        sb.append("      IP通道号 : ");
        sb.append(channel == null ? "未知" : channel);
        sb.append("\n");
        sb.append("      域名 : ");
        sb.append(domain == null ? "未知" : domain);
        sb.append("\n");
        sb.append("      端口号 : ");
        sb.append(port == null ? "未知" : port);
        sb.append("\n");
        // The text ends after the port line because this class has no parent section to append.
        return sb.toString();
    }

}
