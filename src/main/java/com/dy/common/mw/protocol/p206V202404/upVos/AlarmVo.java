/*
 * Holds the decoded alarm and state flags of a controller report as one nullable Byte per flag,
 * where 1 marks a raised alarm or an active state. hasAlarm and alarmContent read the same five
 * flags (battery voltage, meter fault, meter break, steal and valve block), so alarmContent is
 * non-empty exactly when hasAlarm is true. The ExcludeLoss pair does the same without alarmSteal,
 * which alarmContent labels as leak loss. toString prints every flag on its own indented line,
 * including the flags that the checks ignore.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

/**
 * 告警信息
 */
public class AlarmVo {

    /**
     * Pump/valve state codes, compared only against statePump in toString; the other flags are
     * compared against the literals 0 and 1.
     */
    public final static byte DevOpenState = (byte) 1;
    public final static byte DevCloseState = (byte) 0;

    /**
     * 水泵阀状态:1泵/阀开
     */
    public Byte statePump;
    /**
     * 告警剩余水量：1告警
     */
    public Byte alarmWaterRemain;
    /**
     * 告警剩余0水量关泵/阀:1关泵/阀
     */
    public Byte alarm0WaterRemain;
    /**
     * 年度超采;1报警
     */
    public Byte alarmExceedYear;
    /**
     * 流量计故障报警:1报警
     */
    public Byte alarmWaterMeterFault;
    /**
     * 偷水拆表:1报警
     */
    public Byte alarmSteal;
    /**
     * 流量计损坏:1报警
     */
    public Byte alarmWaterMeterBreak;
    /**
     * 电表故障:1报警
     */
    public Byte alarmEleMeterFault;
    /**
     * 告警剩余金额关泵/阀:1关泵/阀
     */
    public Byte alarm0MoneyRemain;
    /**
     * 控制器内门：1报警
     */
    public Byte alarmDoor;
    /**
     * 电池电压低;1报警
     */
    public Byte alarmBatteryVolt;
    /**
     * 交流缺相:1 报警
     */
    public Byte alarmEleMiss;
    /**
     * 交流过流：1报警
     */
    public Byte alarmEleExceed;
    /**
     * 三相电欠压:1 报警
     */
    public Byte alarmEleLowVolt;

    /**
     * IC卡功能：1有效
     */
    public Byte stateIcEnable;

    /**
     * 阀门堵转;1报警
     */
    public Byte alarmBlockValve;

    /**
     * 阀门开关状态：0正常1未到位
     */
    public Byte stateOpClValve;

    /**
     * True when at least one of the five flags is exactly 1, and a null flag counts as not raised.
     * Remaining water, yearly excess, electric meter, door and power alarms are ignored, so
     * alarmEleMiss = 1 on its own gives false.
     */
    public boolean hasAlarm() {
        boolean flag = false;
        if ((alarmBatteryVolt!=null&&alarmBatteryVolt.byteValue() == 1) || (alarmWaterMeterFault != null&&alarmWaterMeterFault.byteValue() == 1) ||
                (alarmWaterMeterBreak != null&&alarmWaterMeterBreak.byteValue() == 1) || (alarmSteal != null&&alarmSteal.byteValue() == 1)||(alarmBlockValve != null&&alarmBlockValve.byteValue() == 1)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Same test as hasAlarm without alarmSteal, so a report whose only raised flag is alarmSteal
     * gives true in hasAlarm and false here.
     */
    public boolean hasAlarmExcludeLoss() {
        boolean flag = false;
        if ((alarmBatteryVolt!=null&&alarmBatteryVolt.byteValue() == 1) || (alarmWaterMeterFault != null&&alarmWaterMeterFault.byteValue() == 1) ||
                (alarmWaterMeterBreak != null&&alarmWaterMeterBreak.byteValue() == 1) ||(alarmBlockValve != null&&alarmBlockValve.byteValue() == 1)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Joins the labels of the raised flags in a fixed order and returns an empty string when none
     * is raised, so the result is non-empty exactly when hasAlarm returns true.
     */
    public String alarmContent() {
        String txt="";
        // hasTxt adds the separator only before the second and later labels, so battery and valve
        // flags set give "电池电压低报警、阀门故障报警" with no leading separator.
        boolean hasTxt=false;
        if (alarmBatteryVolt!=null&&alarmBatteryVolt.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"电池电压低报警";
            hasTxt=true;
        }
        if (alarmWaterMeterFault!=null&&alarmWaterMeterFault.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"外部流量计故障报警";
            hasTxt=true;
        }
        if (alarmWaterMeterBreak!=null&&alarmWaterMeterBreak.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"流量计故障报警";
            hasTxt=true;
        }
        // alarmSteal is reported under the leak-loss label, and this is the entry that the
        // ExcludeLoss variants leave out.
        if (alarmSteal!=null&&alarmSteal.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"漏损报警";
            hasTxt=true;
        }
        if (alarmBlockValve!=null&&alarmBlockValve.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"阀门故障报警";
            hasTxt=true;
        }
        return txt;
    }
    /**
     * Same as alarmContent without the alarmSteal entry, which matches hasAlarmExcludeLoss; if a
     * flag is added to one of these methods, the matching has-method must change as well.
     */
    public String alarmContentExcludeLoss() {
        String txt="";
        boolean hasTxt=false;
        if (alarmBatteryVolt!=null&&alarmBatteryVolt.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"电池电压低报警";
            hasTxt=true;
        }
        if (alarmWaterMeterFault!=null&&alarmWaterMeterFault.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"外部流量计故障报警";
            hasTxt=true;
        }
        if (alarmWaterMeterBreak!=null&&alarmWaterMeterBreak.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"流量计故障报警";
            hasTxt=true;
        }
        if (alarmBlockValve!=null&&alarmBlockValve.byteValue() == 1) {
            txt+=(hasTxt?"、":"")+"阀门故障报警";
            hasTxt=true;
        }
        return txt;
    }
    @Override
    public String toString() {
        // Each field gets one line in a fixed order, and null or any code other than the two known
        // ones prints 未知; for example, statePump = 2 gives "泵/阀状态 : 未知".
        StringBuffer sb = new StringBuffer();
        // The wording for 0 depends on the field: 泵/阀关 for the pump, 无效 for the IC card and 正常 for
        // the rest.
        sb.append("      泵/阀状态 : ")
                .append(statePump == null ? "未知" : statePump.byteValue() == DevOpenState ? "泵/阀开" : statePump.byteValue() == DevCloseState ? "泵/阀关": "未知")
                .append("\n")
                .append("      剩余水量报警 : ")
                .append(alarmWaterRemain == null ? "未知" : alarmWaterRemain.byteValue() == 0?"正常":alarmWaterRemain.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      剩余0水量关泵/阀 : ")
                .append(alarm0WaterRemain == null ? "未知" : alarm0WaterRemain.byteValue() == 0?"正常":alarm0WaterRemain.byteValue() == 1?"关泵/阀": "未知")
                .append("\n")
                .append("      年度超采 : ")
                .append(alarmExceedYear == null ? "未知" : alarmExceedYear.byteValue() == 0?"正常":alarmExceedYear.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      流量计故障 : ")
                .append(alarmWaterMeterFault == null ? "未知" : alarmWaterMeterFault.byteValue() == 0?"正常":alarmWaterMeterFault.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      偷水 : ")
                .append(alarmSteal == null ? "未知" : alarmSteal.byteValue() == 0?"正常":alarmSteal.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      流量计损坏 : ")
                .append(alarmWaterMeterBreak == null ? "未知" : alarmWaterMeterBreak.byteValue() == 0?"正常":alarmWaterMeterBreak.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      电表故障 : ")
                .append(alarmEleMeterFault == null ? "未知" : alarmEleMeterFault.byteValue() == 0?"正常":alarmEleMeterFault.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      剩余0金额关泵/阀 : ")
                .append(alarm0MoneyRemain == null ? "未知" : alarm0MoneyRemain.byteValue() == 0?"正常":alarm0MoneyRemain.byteValue() == 1?"关泵/阀": "未知")
                .append("\n")
                .append("      控制器内门 : ")
                .append(alarmDoor == null ? "未知" : alarmDoor.byteValue() == 0?"正常":alarmDoor.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      电池电压低 : ")
                .append(alarmBatteryVolt == null ? "未知" : alarmBatteryVolt.byteValue() == 0?"正常":alarmBatteryVolt.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      交流缺项 : ")
                .append(alarmEleMiss == null ? "未知" : alarmEleMiss.byteValue() == 0?"正常":alarmEleMiss.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      交流过流 : ")
                .append(alarmEleExceed == null ? "未知" : alarmEleExceed.byteValue() == 0?"正常":alarmEleExceed.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      三相电欠压 : ")
                .append(alarmEleLowVolt == null ? "未知" : alarmEleLowVolt.byteValue() == 0?"正常":alarmEleLowVolt.byteValue() == 1?"报警": "未知")
                .append("\n")
                .append("      IC卡功能 : ")
                .append(stateIcEnable == null ? "未知" : stateIcEnable.byteValue() == 0?"无效":stateIcEnable.byteValue() == 1?"有效": "未知")
                .append("\n")
                .append("      阀门开关状态 : ")
                .append(stateOpClValve == null ? "未知" : stateOpClValve.byteValue() == 0?"正常":stateOpClValve.byteValue() == 1?"未到位": "未知")
                .append("\n")
                .append("      阀门堵转报警 : ")
                .append(alarmBlockValve == null ? "未知" : alarmBlockValve.byteValue() == 0?"正常":alarmBlockValve.byteValue() == 1?"报警": "未知")
                .append("\n");
        return sb.toString();
    }
}
