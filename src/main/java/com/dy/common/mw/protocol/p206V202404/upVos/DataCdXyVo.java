/*
 * Holds a controller's reply to a command, giving the controller type, project number and success
 * flag. toString renders these as indented Chinese-labelled lines under the comName heading.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;

public class DataCdXyVo {
    /**
     * 控制器类型
     */
    public String controllerType;

    /**
     * 项目编号
     */
    public Integer projectNo;

    /**
     * true 成功 false失败
     */
    public Boolean success;

    public String comName;

    public DataCdXyVo(final String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("      " + this.comName + " : " + "\n");
        sb.append("      控制器类型 : ");

        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");

        sb.append("      项目编号 : ");
        // A null project number prints 未知 rather than the text "null".
        sb.append(this.projectNo == null ? "未知" : this.projectNo);
        sb.append("\n");


        sb.append("      命令结果 : ");
        // Null prints 未知, true prints 成功 and false prints 失败; nothing further is appended after
        // this line.
        sb.append(this.success == null ? "未知" : this.success ? "成功" : "失败");
        sb.append("\n");

        return sb.toString();
    }
}
