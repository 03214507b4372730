/*
 * Carries one valve-opening report: the IC card or order behind it, its time, the meter totals at
 * that moment, and the user's remaining money and water, together with whatever AlarmVo holds. The
 * constructor sets only the display name, and the other public fields are set by assignment or
 * Lombok setters. toString prints this object's lines first and then appends the parent's text.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

/**
 * 开阀上报数据实体
 */
@Data
public class DataCd84Vo extends AlarmVo{

    //控制器类型
    public String controllerType;
    //项目编号
    public Integer projectNo;
    //开阀类型
    public Byte opType;
    //开阀/闭阀时间
    public String openDt;
    //IC卡地址
    public String icCardAddr;
    //IC卡编号
    public String icCardNo;
    //订单号
    public String orderNo;
    //水表累计水量
    public Double waterTotalAmount;
    //电表累计电量
    public Double eleTotalAmount;
    //用户剩余金额
    public Double moneyRemainUser;
    //用户剩余水量
    public Double waterRemainUser;
    //数据名称
    public String comName;

    public DataCd84Vo(String comName) {
        this.comName = comName ;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("      " + comName + " : \n");
        sb.append("      控制器类型 : "); sb.append(CommonV202404.ctrlDevType(controllerType)); sb.append("\n");
        sb.append("      项目编号 : "); sb.append(projectNo == null ? "未知":projectNo ); sb.append("\n");
        // opType is checked for null first, so openValveType is only called with a value.
        sb.append("      开阀类型："); sb.append(opType == null ? "未知": CommonV202404.openValveType(opType)); sb.append("\n");
        sb.append("      IC卡地址 : "); sb.append(icCardAddr == null ? "未知": icCardAddr); sb.append("\n");
        sb.append("      IC卡编号 : "); sb.append(icCardNo == null ? "未知": icCardNo); sb.append("\n");
        sb.append("      订单号 : "); sb.append(orderNo == null ? "未知": orderNo); sb.append("\n");
        // The open time is printed after the card and order lines rather than in field order.
        sb.append("      开泵/阀时间 : "); sb.append(openDt == null ? "未知": openDt); sb.append("\n");
        sb.append("      水表累计水量 : "); sb.append(waterTotalAmount == null ? "未知": waterTotalAmount); sb.append("\n");
        sb.append("      电表累计电量 : "); sb.append(eleTotalAmount == null ? "未知": eleTotalAmount); sb.append("\n");
        sb.append("      用户剩余金额 : "); sb.append(moneyRemainUser == null ? "未知": moneyRemainUser); sb.append("\n");
        sb.append("      用户剩余水量 : "); sb.append(waterRemainUser == null ? "未知": waterRemainUser); sb.append("\n");
        // The parent AlarmVo text is appended after this block, so the alarm part always comes
        // last.
        return sb.toString() + super.toString();
    }
}
