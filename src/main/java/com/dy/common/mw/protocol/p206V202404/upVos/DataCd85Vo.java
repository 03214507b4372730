/*
 * Holds one upstream report of a pump or valve closing: controller and project identifiers, card
 * and order details, start and end times, meter totals, the user's remaining balance, and this
 * session's usage, plus the alarm fields inherited from AlarmVo. A decoder builds it with a
 * display name and then assigns the public fields. toString prints each field on its own indented,
 * labelled line, shows 未知 for any null, and then appends the parent's text so the alarm section
 * follows.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

@Data
public class DataCd85Vo extends AlarmVo {
    // 控制器类型
    public String controllerType;
    // 项目编号
    public Integer projectNo;
    // 关泵/阀类型
    public Byte clType;
    // IC卡地址
    public String icCardAddr;
    // IC卡编号
    public String icCardNo;
    // 订单号
    public String orderNo;
    // 开始时间
    public String startDt;
    // 结束时间
    public String endDt;
    // 水表累计流量
    public Double waterTotalAmount;
    // 电表累计电量
    public Double eleTotalAmount;
    // 用户剩余金额
    public Double moneyRemain;
    // 用户剩余水量
    public Double waterRemain;
    // 本次使用电量
    public Double thisEle;
    // 本次使用水量
    public Double thisWater;
    // 本次使用金额
    public Double thisMoney;
    // 本次使用时间长
    public Integer thisDuration;

    /**
     * Display name printed as the heading line of the toString output.
     */
    public String comName;

    /**
     * This is the only constructor, so every field except comName starts as null until it is
     * assigned, and toString prints each such field as 未知.
     */
    public DataCd85Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("      "+comName+" : \n");
        sb.append("      控制器类型 : ");
        // The controller type string and, further down, the close type byte are passed to
        // CommonV202404 helpers to turn codes into readable text instead of printing them raw.
        sb.append(CommonV202404.ctrlDevType(controllerType));
        sb.append("\n");
        sb.append("      项目编号 : ");
        sb.append(projectNo == null ? "未知" : projectNo);
        sb.append("\n");
        sb.append("      关泵/阀类型 : ");
        sb.append(CommonV202404.closeValveType(clType));
        sb.append("\n");
        sb.append("      IC卡地址 : ");
        sb.append(icCardAddr == null ? "未知" : icCardAddr);
        sb.append("\n");
        sb.append("      IC卡编号 : ");
        sb.append(icCardNo == null ? "未知" : icCardNo);
        sb.append("\n");
        sb.append("      订单号 : ");
        sb.append(orderNo == null ? "未知" : orderNo);
        sb.append("\n");
        sb.append("      开始时间 : ");
        sb.append(startDt == null ? "未知" : startDt);
        sb.append("\n");
        sb.append("      结束时间 : ");
        sb.append(endDt == null ? "未知" : endDt);
        sb.append("\n");
        sb.append("      水表累计流量 : ");
        sb.append(waterTotalAmount == null ? "未知" : waterTotalAmount);
        sb.append("\n");
        sb.append("      电表累计电量 : ");
        sb.append(eleTotalAmount == null ? "未知" : eleTotalAmount);
        sb.append("\n");
        sb.append("      用户剩余金额 : ");
        sb.append(moneyRemain == null ? "未知" : moneyRemain);
        sb.append("\n");
        sb.append("      用户剩余水量 : ");
        sb.append(waterRemain == null ? "未知" : waterRemain);
        sb.append("\n");
        sb.append("      本次使用电量 : ");
        sb.append(thisEle == null ? "未知" : thisEle);
        sb.append("\n");
        sb.append("      本次使用水量 : ");
        sb.append(thisWater == null ? "未知" : thisWater);
        sb.append("\n");
        sb.append("      本次使用金额 : ");
        sb.append(thisMoney == null ? "未知" : thisMoney);
        sb.append("\n");
        sb.append("      本次使用时间长 : ");
        sb.append(thisDuration == null ? "未知" : thisDuration);
        sb.append("\n");
        // The inherited AlarmVo text is concatenated after this object's lines, so the full output
        // reads as the report section followed by the alarm section.
        return sb.toString() + super.toString();
    }

}
