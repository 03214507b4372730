/*
 * Holds the battery voltage alarm threshold returned by both the set (39) and the query (69)
 * command, with the log heading chosen by code.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd39And69Vo implements UpComResVo {
    public Double batteryVoltAlarm;


    public String toString(){
        StringBuilder sb=new StringBuilder();

        sb.append("   设置(查询)电池电压报警值:\n");
        sb.append("      电压：").append(batteryVoltAlarm).append("\n");

        return sb.toString();
    }

    /**
     * Returns null; the log text comes only from comLog(String).
     */
    @Override
    public String comLog() {
        return null;
    }
    @Override
    public String comLog(String code) {
        StringBuilder sb=new StringBuilder();
        // code must be non-null because equals is called on it; a code other than 39 or 69 returns
        // an empty string.
        if(code.equals("39")){
            sb.append("设置电池电压报警值命令回复:\n");
            sb.append("   电压报警值：").append(batteryVoltAlarm).append("\n");
        }else if(code.equals("69")){
            sb.append("查询电池电压报警值命令回复:\n");
            sb.append("   电压报警值：").append(batteryVoltAlarm).append("\n");
        }
        return sb.toString();
    }
}
