/*
 * Holds one upstream report of a pump or valve open/close action: controller type, project number,
 * order number, how the action was triggered, whether it opened or closed, the device clock and
 * the result. toString renders these as indented Chinese-labelled lines under a comName heading,
 * then appends the AlarmVo text.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = false, the generated equals and hashCode compare only the fields declared here
 * and ignore inherited AlarmVo state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DataCdC2Vo extends AlarmVo {

    /**
     * 控制器类型
     */
    public String controllerType;

    /**
     * 项目编号
     */
    public Integer projectNo;

    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 操作方式 0 刷卡 1 远程 2 App
     */
    public Byte opType1;

    /**
     * 开启关闭 0 开启水泵/阀门  1 关闭水泵/阀门
     */
    public Byte opType2;

    /**
     * true 成功 false失败
     */
    public Boolean success;

    /**
     * 设备时钟
     */
    public String rtuDt;

    /**
     * Heading printed first by toString; set through the constructor.
     */
    public String comName;

    public DataCdC2Vo(final String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("      " + this.comName + " : " + "\n");
        sb.append("      控制器类型 : ");

        // Turning the controller type into text is left to CommonV202404.ctrlDevType.
        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");

        sb.append("      项目编号 : ");
        sb.append(this.projectNo == null ? "未知" : this.projectNo);
        sb.append("\n");


        sb.append("      订单号 : ");
        sb.append(this.orderNo == null ? "未知" : this.orderNo);
        sb.append("\n");


        sb.append("      操作方式 : ");
        // Codes 0, 1 and 2 map to card swipe, remote and App; null or any other value, such as 5,
        // prints 未知.
        sb.append(this.opType1 == null ? "未知" : this.opType1 == (byte) 0 ? "刷卡" : this.opType1 == (byte) 1 ? "远程" : this.opType1 == (byte) 2 ? "App" : "未知");
        sb.append("\n");


        sb.append("      开启关闭 : ");
        // Only 0 and 1 are recognised; null or any other code, such as 2, falls through to 未知.
        sb.append(this.opType2 == null ? "未知" : this.opType2 == (byte) 0 ? "开启水泵/阀门" : this.opType2 == (byte) 1 ? "关闭水泵/阀门" : "未知");
        sb.append("\n");


        sb.append("      设备时钟 : ");
        sb.append(this.rtuDt == null ? "未知" : this.rtuDt);
        sb.append("\n");

        sb.append("      执行结果 : ");
        sb.append(this.success == null ? "未知" : this.success ? "成功" : "失败");
        sb.append("\n");


        // This class's own lines come first, followed by the unchanged AlarmVo rendering.
        return sb.toString() + super.toString();
    }
}
