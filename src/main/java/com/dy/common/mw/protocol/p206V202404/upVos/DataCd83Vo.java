/*
 * Holds one controller's cumulative water and electricity readings, its day totals, battery
 * voltage and report time, and turns them into an indented, labelled text block for logs. The
 * constructor sets only the display name. The other public fields are filled by direct assignment
 * or by the setters Lombok generates, and toString reads them at the end.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

/**
 * 控制器上报的累计数据实体
 */
@Data
public class DataCd83Vo {

    //控制器类型
    public String controllerType;
    //项目编号
    public Integer projectNo;
    //本年度累计水量
    public Double waterTotalAmountYear;
    //水表累计水量
    public Double waterTotalAmountMeter;
    //本年度累计电量
    public Double eleTotalAmountYear;
    //电表累计电量
    public Double eleTotalAmountMeter;
    //当天水表净流量
    public Double waterTotalAmountDay;
    //当天用户用水量
    public Double waterUserTotalAmountDay;
    //当天漏损水量
    public Double lossTotalAmountDay;
    //后备电池电压
    public Double batteryVolt;

    public String dataDt;
    /** 上报时间 **/
    public String rtuDt;

    //数据名称
    public String comName;

    /**
     * Only comName is set here, so each numeric reading and rtuDt stays null until assigned and
     * toString prints 未知 for it.
     */
    public DataCd83Vo(String comName) {
        this.comName = comName ;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The header line joins comName as given, so a null name prints as the text null.
        sb.append("      " + comName + " : \n");
        // controllerType is passed on without a null check, so this line's text comes entirely
        // from CommonV202404.ctrlDevType.
        sb.append("      控制器类型 : "); sb.append(CommonV202404.ctrlDevType(controllerType)); sb.append("\n");
        // Each null field prints 未知 instead; for example, a null projectNo gives the line "
        // 项目编号 : 未知", while 12 gives "      项目编号 : 12".
        sb.append("      项目编号 : "); sb.append(projectNo == null ? "未知":projectNo ); sb.append("\n");
        sb.append("      本年累计流量 : "); sb.append(waterTotalAmountYear == null ? "未知":waterTotalAmountYear ); sb.append("\n");
        sb.append("      水表累计流量 : "); sb.append(waterTotalAmountMeter == null ? "未知":waterTotalAmountMeter ); sb.append("\n");
        sb.append("      本年累计电量 : "); sb.append(eleTotalAmountYear == null ? "未知":eleTotalAmountYear ); sb.append("\n");
        sb.append("      电表累计电量 : "); sb.append(eleTotalAmountMeter == null ? "未知":eleTotalAmountMeter ); sb.append("\n");
        sb.append("      当日水表净流量 : "); sb.append(waterTotalAmountDay == null ? "未知":waterTotalAmountDay ); sb.append("\n");
        sb.append("      当日用户用水量 : "); sb.append(waterUserTotalAmountDay == null ? "未知":waterUserTotalAmountDay ); sb.append("\n");
        sb.append("      漏损水量 : "); sb.append(lossTotalAmountDay == null ? "未知":lossTotalAmountDay ); sb.append("\n");
        sb.append("      后备电池电压 : "); sb.append(batteryVolt == null ? "未知":batteryVolt ); sb.append("\n");
        sb.append("      上报时间 : "); sb.append(rtuDt == null ? "未知":rtuDt ); sb.append("\n");
        return sb.toString();
    }
}
