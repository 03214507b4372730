/*
 * Holds one upstream report of a controller closing or opening a pump or valve, with its card,
 * order, meter and usage figures plus the alarm data inherited from AlarmVo, and renders it as
 * indented, labelled Chinese text. Fields are public and set directly by callers; the constructor
 * only fixes the heading. toString writes the heading line, then one line per field, showing 未知
 * (unknown) for any null field, and finally appends the parent's own text.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

/**
 * Because toString is written out below, Lombok keeps that one and generates only the accessors,
 * equals and hashCode.
 */
@Data
public class DataCd93_A3Vo extends AlarmVo
{
    public String controllerType;

    public Integer projectNo;

    public Byte opResult;

    public Byte opType;

    public String icCardAddr;

    public String icCardNo;

    public String orderNo;

    public String startDt;

    public String endDt;

    public Double waterTotalAmount;

    public Double eleTotalAmount;

    public Double moneyRemain;

    public Double waterRemain;

    public Double thisEle;

    public Double thisWater;

    public Double thisMoney;

    public Integer thisDuration;

    public String comName;

    /**
     * Only the heading name is set here; every other field starts null and prints as 未知 until
     * assigned.
     */
    public DataCd93_A3Vo(final String comName)
    {
        this.comName = comName;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("      " + comName + " : \n");
        sb.append("      控制器类型 : ");
        // controllerType is passed to CommonV202404.ctrlDevType as is, without the null check that
        // the other fields get.
        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");
        sb.append("      项目编号 : ");
        sb.append((this.projectNo == null ? "未知" : this.projectNo));
        sb.append("\n");
        sb.append("      关泵/阀类型 : ");
        // Maps codes 0 to 9 to a text: card swipe, platform, APP, illegal card, water meter fault,
        // electric meter fault, too little water left, too little money left, no flow, power lost
        // then restored. For example, opType 6 prints 剩余水量不足, and any code outside 0–9 prints 未知.
        sb.append(this.opType == null ? "未知" : this.opType.byteValue() == 0 ? "刷卡" : this.opType.byteValue() == 1 ? "平台" : this.opType
                .byteValue() == 2 ? "APP" : this.opType.byteValue() == 3 ? "非法卡" : this.opType.byteValue() == 4 ? "水表异常" : this.opType.byteValue() == 5 ? "电表异常" : this.opType.byteValue() == 6 ? "剩余水量不足" : this.opType.byteValue() == 7 ? "剩余金额不足" : this.opType.byteValue() == 8 ? "无流量" : this.opType.byteValue() == 9 ? "掉电再上电" : "未知");
        sb.append("\n");
        sb.append("      关启泵/阀结果 : ");
        // Only the value 1 counts as success; 0 or any other non-null value prints 失败 (failed).
        sb.append(this.opResult == null ? "未知" : this.opResult.byteValue() == 1 ? "成功" : "失败");
        sb.append("\n");
        sb.append("      IC卡地址 : ");
        sb.append(this.icCardAddr == null ? "未知" : this.icCardAddr);
        sb.append("\n");
        sb.append("      IC卡编号 : ");
        sb.append(this.icCardNo == null ? "未知" : this.icCardNo);
        sb.append("\n");
        sb.append("      订单号 : ");
        sb.append(this.orderNo == null ? "未知" : this.orderNo);
        sb.append("\n");
        sb.append("      开始时间 : ");
        sb.append(this.startDt == null ? "未知" : this.startDt);
        sb.append("\n");
        sb.append("      结束时间 : ");
        sb.append(this.endDt == null ? "未知" : this.endDt);
        sb.append("\n");
        sb.append("      水表累计流量 : ");
        sb.append((this.waterTotalAmount == null ? "未知" : this.waterTotalAmount));
        sb.append("\n");
        sb.append("      电表累计电量 : ");
        sb.append((this.eleTotalAmount == null ? "未知" : this.eleTotalAmount));
        sb.append("\n");
        sb.append("      用户剩余金额 : ");
        sb.append((this.moneyRemain == null ? "未知" : this.moneyRemain));
        sb.append("\n");
        sb.append("      用户剩余水量 : ");
        sb.append((this.waterRemain == null ? "未知" : this.waterRemain));
        sb.append("\n");
        sb.append("      本次使用电量 : ");
        sb.append((this.thisEle == null ? "未知" : this.thisEle));
        sb.append("\n");
        sb.append("      本次使用水量 : ");
        sb.append((this.thisWater == null ? "未知" : this.thisWater));
        sb.append("\n");
        sb.append("      本次使用金额 : ");
        sb.append((this.thisMoney == null ? "未知" : this.thisMoney));
        sb.append("\n");
        sb.append("      本次使用时间长 : ");
        // The duration is printed as the raw integer, with no unit added.
        sb.append((this.thisDuration == null ? "未知" : this.thisDuration));
        sb.append("\n");

        // The parent's text follows this block, so the alarm details come after the operation
        // fields.
        return sb.toString() + super.toString();
    }
}
