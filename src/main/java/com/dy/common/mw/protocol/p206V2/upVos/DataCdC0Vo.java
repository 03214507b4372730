/*
 * Holds one report of real-time readings with optional alarm and state parts, and renders them as
 * an indented multi-line text block for display.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import lombok.Data;

@Data
public class DataCdC0Vo implements UpDataVo {
    public Double instantAmount; //瞬时流量
    public Double totalAmount; //累计流量
    public Double lossAmount; //损失流量
    public Double waterPress; //水压
    public Double batteryVolt; //电池电压
    public Integer signalValue; //信号强度
    public Double waterPrice; //水价
    public String rtuDt; //控制器时钟
    public DataAlarmVo alarmVo; //报警信息
    public DataStateVo stateVo; //状态信息

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   终端自报(整点)实时数据:\n");
        // Each null reading prints as an empty value after its label rather than the word null, so
        // every label line appears whichever fields were filled.
        sb.append("      瞬时流量：").append(instantAmount == null ? "" : instantAmount).append("\n");
        sb.append("      累计流量：").append(totalAmount == null ? "" : totalAmount).append("\n");
        sb.append("      损失流量：").append(lossAmount == null ? "" : lossAmount).append("\n");
        sb.append("      水压：").append(waterPress == null ? "" : waterPress).append("\n");
        sb.append("      蓄电池电压：").append(batteryVolt == null ? "" : batteryVolt).append("\n");
        sb.append("      信号强度：").append(signalValue == null ? "" : signalValue).append("\n");
        sb.append("      水价：").append(waterPrice == null ? "" : waterPrice).append("\n");
        sb.append("      控制器时钟：").append(rtuDt == null ? "" : rtuDt).append("\n");
        // The alarm and state sections are appended only when present, each through its own
        // toString, so a report without them ends after the clock line.
        if(alarmVo != null){
            sb.append(alarmVo.toString()).append("\n");
        }

        if(stateVo != null){
            sb.append(stateVo.toString()).append("\n");
        }
        return sb.toString();
    }
}
