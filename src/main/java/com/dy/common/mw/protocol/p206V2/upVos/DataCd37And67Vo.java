/*
 * Holds the flow sampling period, in seconds, returned by both the set (37) and the query (67)
 * command.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd37And67Vo implements UpComResVo {
    public Integer second;


    public String toString(){
        StringBuilder sb=new StringBuilder();

        sb.append("   设置(查询)流量采集周期应答:\n");
        sb.append("      秒钟：").append(second).append("\n");

        return sb.toString();
    }

    /**
     * Returns null; the log text for this reply comes only from comLog(String).
     */
    @Override
    public String comLog() {
        return null;
    }
    @Override
    public String comLog(String code) {
        StringBuilder sb=new StringBuilder();
        // code must be non-null because equals is called on it; any code other than 37 or 67 gives
        // an empty string.
        if(code.equals("37")){
            sb.append("设置流量采集周期命令回复:\n");
            sb.append("   秒钟：").append(second).append("\n");
        }else if(code.equals("67")){
            sb.append("查询流量采集周期命令回复:\n");
            sb.append("   秒钟：").append(second).append("\n");
        }
        return sb.toString();
    }
}
