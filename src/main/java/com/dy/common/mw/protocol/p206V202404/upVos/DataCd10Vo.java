/*
 * Carries the controller type, the project number and a new controller address, and renders them
 * as indented text under the comName heading.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

/**
 * 数据域
 */
@Data
public class DataCd10Vo {

    /**
     * 控制器类型
     */
    public String controllerType;

    /**
     * 项目编号
     */
    public Integer projectNo;

    /**
     * 控制器新地址
     */
    public String rtuNewAddr;

    /**
     * Heading line for toString, supplied to the constructor.
     */
    public String comName;

    public DataCd10Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The type text comes from CommonV202404.ctrlDevType, while a null project number or new
        // address prints 未知 instead of null.
        sb.append("      " + comName + " : \n")
                .append("      控制器类型 : ")
                .append(CommonV202404.ctrlDevType(controllerType))
                .append("\n")
                .append("      项目编号 : ")
                .append(projectNo == null ? "未知" : projectNo)
                .append("\n")
                .append("      控制器新地址 : ")
                .append(rtuNewAddr== null ? "未知" : rtuNewAddr)
                .append("\n");
        return sb.toString();
    }
}
