/*
 * Value object holding the readings of a terminal's hourly self-report (flows, pressure, battery
 * voltage, signal strength, water price, terminal clock), plus nested alarm and state objects.
 * Lombok's @Data supplies the accessors, equals and hashCode, and toString renders an indented,
 * multi-line text report.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import lombok.Data;

@Data
public class DataCdC0Vo implements UpDataVo {

    // 瞬时流量
    public Double instantAmount;

    // 累计流量
    public Double totalAmount;

    // 损失流量
    public Double lossAmount;

    // 水压
    public Double waterPress;

    // 蓄电池电压
    public Double batteryVolt;

    // 信号强度
    public Integer signalValue;

    // 水价
    public Double waterPrice;

    // 控制器终端时钟
    public String rtuDt;

    // 终端报警状态
    public DataAlarmVo alarmVo;

    // 终端状态
    public DataStateVo stateVo;

    /**
     * Lombok's generated equals calls the other object's canEqual(this), so a DataCdC0Vo is only
     * equal to instances of this class or its subclasses.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DataCdC0Vo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   终端自报(整点)实时数据:");
        sb.append("\n" + "      瞬时流量：");
        // A null reading prints as an empty value after its label; a present Double prints in
        // Double.toString form, e.g. 12.5.
        sb.append((instantAmount == null)?"":instantAmount);

        sb.append("\n" + "      累计流量：");
        sb.append((totalAmount == null)?"":totalAmount);

        sb.append("\n" + "      损失流量：");
        sb.append((lossAmount == null)?"":lossAmount);

        sb.append("\n" + "      水压：");
        sb.append((waterPress == null)?"":waterPress);

        sb.append("\n" + "      蓄电池电压：");
        sb.append((batteryVolt == null)?"":batteryVolt);

        sb.append("\n" + "      信号强度：");
        sb.append((signalValue == null)?"":signalValue);

        sb.append("\n" + "      水价：");
        sb.append((waterPrice == null)?"":waterPrice);

        sb.append("\n" + "      控制器时钟：");
        sb.append((rtuDt == null)?"":rtuDt);

        sb.append("\n");
        // The nested reports are added only when present, each on its own line after the readings,
        // with the state report last.
        if (alarmVo != null)
            sb.append(alarmVo.toString() + "\n");
        if (stateVo != null)
            sb.append(stateVo.toString() + "\n");
        return sb.toString();
    }
}
