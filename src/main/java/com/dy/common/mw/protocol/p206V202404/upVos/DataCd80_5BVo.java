/*
 * Holds the decoded fields of one function-code 0x5B report: controller type, project and order
 * numbers, card details, water and power readings, usage of this session, prices, three-phase
 * voltages and currents, supply voltages and signal strength. The fields are public and are filled
 * by the caller after construction. toString turns them into indented "label : value" lines,
 * prints 未知 for any field left null, and then appends the alarm text built by the AlarmVo parent.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

/**功能码:0x5B*/
@Data
public class DataCd80_5BVo extends AlarmVo {
    // 控制器类型
    public String controllerType;
    // 项目编号
    public Integer projectNo;
    // 用水方式
    public Byte useWaterType;
    // 订单号
    public String orderNo;
    // IC卡地址
    public String icCardAddr;
    // 用户卡序列号
    public String icCardNo;
    // 观察时间
    public String rtuDt;
    // 水位
    public Double waterLevel;
    // 水压
    public Double waterPress;
    // 瞬时流量
    public Double waterInstant;
    // 水表累计流量
    public Double waterTotal;
    // 电表累计电量
    public Double eleTotal;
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
    // 本次使用时长
    public Integer thisDuration;
    // 当前水量单价
    public Double waterPrice;
    // 当前电量单价
    public Double elePrice;
    // 交流A相电压
    public Double aVolt;
    // 交流B相电压
    public Double bVolt;
    // 交流C相电压
    public Double cVolt;
    // 交流A相电流
    public Double aCurrent;
    // 交流B相电流
    public Double bCurrent;
    // 交流C相电流
    public Double cCurrent;
    // 后备电池电压
    public Double batteryVolt;
    // 水表远传电压
    public Double waterMeterTransVolt;
    // 水表工作电压
    public Double waterMeterWorkVolt;
    // 信号强度
    public Integer csq;
    // 名字
    public String comName;

    /**
     * Only comName is set here, so every other field starts null and prints as 未知 until the caller
     * assigns it.
     */
    public DataCd80_5BVo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The header line has no null check, so a null comName is printed as the text "null".
        sb.append("      " + comName + " : " + "\n");
        // The controller type is passed through CommonV202404.ctrlDevType instead of being printed
        // raw, and this line has no 未知 check of its own.
        sb.append("      控制器类型 : " + CommonV202404.ctrlDevType(this.controllerType) + "\n");
        sb.append("      项目编号 : " + (this.projectNo == null ? "未知" : this.projectNo) + "\n");
        // Codes 0x00 to 0x04 map to the five listed use modes. Any other byte, for example 0x05,
        // falls through to 未知, the same as a null field. Each comparison unboxes the Byte against
        // a byte literal.
        sb.append("      用水方式 : " + (
                this.useWaterType == null ? "未知" :
                (this.useWaterType == (byte)0x00 ? "刷卡开泵/阀" :
                    (this.useWaterType == (byte)0x01 ? "平台远程开泵/阀" :
                    (this.useWaterType == (byte)0x02 ? "APP远程开泵/阀" :
                    (this.useWaterType == (byte)0x03 ? "测试卡开泵/阀" :
                    (this.useWaterType == (byte)0x04 ? "其他" : "未知"))))))
                + "\n");
        sb.append("      订单号 : " + (this.orderNo == null ? "未知" : this.orderNo) + "\n");
        sb.append("      IC卡地址 : " + (this.icCardAddr == null ? "未知" : this.icCardAddr) + "\n");
        sb.append("      用户卡序列号 : " + (this.icCardNo == null ? "未知" : this.icCardNo) + "\n");
        // The observation time is kept as a string and is printed exactly as stored, with no
        // parsing or formatting.
        sb.append("      观察时间 : " + (this.rtuDt == null ? "未知" : this.rtuDt) + "\n");
        // Each Double reading is printed with Java's default number text, for example 12.5 prints
        // as "12.5" with no unit or rounding.
        sb.append("      水位 : " + (this.waterLevel == null ? "未知" : this.waterLevel) + "\n");
        sb.append("      水压 : " + (this.waterPress == null ? "未知" : this.waterPress) + "\n");
        sb.append("      瞬时流量 : " + (this.waterInstant == null ? "未知" : this.waterInstant) + "\n");
        sb.append("      水表累计流量 : " + (this.waterTotal == null ? "未知" : this.waterTotal) + "\n");
        sb.append("      电表累计电量 : " + (this.eleTotal == null ? "未知" : this.eleTotal) + "\n");
        sb.append("      用户剩余金额 : " + (this.moneyRemain == null ? "未知" : this.moneyRemain) + "\n");
        sb.append("      用户剩余水量 : " + (this.waterRemain == null ? "未知" : this.waterRemain) + "\n");
        sb.append("      本次使用电量 : " + (this.thisEle == null ? "未知" : this.thisEle) + "\n");
        sb.append("      本次使用水量 : " + (this.thisWater == null ? "未知" : this.thisWater) + "\n");
        sb.append("      本次使用金额 : " + (this.thisMoney == null ? "未知" : this.thisMoney) + "\n");
        // The session duration is an Integer and prints as a whole number, with no unit given.
        sb.append("      本次使用时长 : " + (this.thisDuration == null ? "未知" : this.thisDuration) + "\n");
        sb.append("      当前水量单价 : " + (this.waterPrice == null ? "未知" : this.waterPrice) + "\n");
        sb.append("      当前电量单价 : " + (this.elePrice == null ? "未知" : this.elePrice) + "\n");
        sb.append("      交流A相电压 : " + (this.aVolt == null ? "未知" : this.aVolt) + "\n");
        sb.append("      交流B相电压 : " + (this.bVolt == null ? "未知" : this.bVolt) + "\n");
        sb.append("      交流C相电压 : " + (this.cVolt == null ? "未知" : this.cVolt) + "\n");
        sb.append("      交流A相电流 : " + (this.aCurrent == null ? "未知" : this.aCurrent) + "\n");
        sb.append("      交流B相电流 : " + (this.bCurrent == null ? "未知" : this.bCurrent) + "\n");
        sb.append("      交流C相电流 : " + (this.cCurrent == null ? "未知" : this.cCurrent) + "\n");
        sb.append("      后备电池电压 : " + (this.batteryVolt == null ? "未知" : this.batteryVolt) + "\n");
        sb.append("      水表远传电压 : " + (this.waterMeterTransVolt == null ? "未知" : this.waterMeterTransVolt) + "\n");
        sb.append("      水表工作电压 : " + (this.waterMeterWorkVolt == null ? "未知" : this.waterMeterWorkVolt) + "\n");
        sb.append("      信号强度 : " + (this.csq == null ? "未知" : this.csq) + "\n");
        // This object's own lines come first, and the parent's text is appended after them in a
        // single string.
        return sb.toString() + super.toString();
    }
}
