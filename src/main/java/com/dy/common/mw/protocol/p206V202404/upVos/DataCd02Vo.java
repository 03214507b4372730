/*
 * Carries the data field of a controller login, logout or keep-alive report and renders it as
 * indented text under the comName heading.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

/**
 * 数据域
 */
@Data
public class DataCd02Vo {

    /**
     * 控制器类型
     */
    public String controllerType;

    /**
     * 项目编号
     */
    public Integer projectNo;

    /**
     * “F0”：登录
     * “F1”：退出登录
     * “F2”：在线保持
     */
    public String status;

    /**
     * Heading that toString prints first, set through the declared constructor.
     */
    public String comName;

    public DataCd02Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("      " + comName + " : \n")
                .append("      请求状态 : ")
                .append(status == null ? "未知" : status.equals("F0")?"登录":status.equals("F1")?"退出登录":status.equals("F2")?"在线保持":status)
                .append("\n")
                .append("      控制器类型 : ")
                .append(CommonV202404.ctrlDevType(controllerType))
                .append("\n")
                .append("      项目编号 : ")
                .append(projectNo == null ? "未知" : projectNo)
                .append("\n");
        return sb.toString();
    }
}
