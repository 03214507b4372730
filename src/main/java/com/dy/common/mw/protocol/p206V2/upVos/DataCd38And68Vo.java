/*
 * Holds the user balance alarm threshold returned by both the set (38) and the query (68) command,
 * with the log heading chosen by code.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd38And68Vo implements UpComResVo {
    public Double remainMoneyAlarm;


    public String toString(){
        StringBuilder sb=new StringBuilder();

        sb.append("   设置(查询)用户余额报警值:\n");
        sb.append("      余额：").append(remainMoneyAlarm).append("\n");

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
        // code must be non-null because equals is called on it; a code other than 38 or 68 returns
        // an empty string.
        if(code.equals("38")){
            sb.append("设置用户余额报警值命令回复:\n");
            sb.append("   余额：").append(remainMoneyAlarm).append("\n");
        }else if(code.equals("68")){
            sb.append("查询用户余额报警值命令回复:\n");
            sb.append("   余额：").append(remainMoneyAlarm).append("\n");
        }
        return sb.toString();
    }
}
