/*
 * Holds a controller's yearly water amount reply, with controller type and project number, and
 * prints them under the comName heading, using 未知 for null numbers.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

@Data
public class DataCd9AVo
{
    public String controllerType;

    public Integer projectNo;

    public Integer maxAmountYear;

    public String comName;

    public DataCd9AVo(final String comName)
    {
        this.comName = comName;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("      " + comName + " : \n");
        sb.append("      控制器类型 : ");
        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");
        sb.append("      项目编号 : ");
        sb.append((this.projectNo == null ? "未知" : this.projectNo));
        sb.append("\n");
        sb.append("      年用水量 : ");
        // Unlike the operation report, this text ends here with no parent block appended.
        sb.append((this.maxAmountYear == null ? "未知" : this.maxAmountYear));
        sb.append("\n");

        return sb.toString();
    }
}
