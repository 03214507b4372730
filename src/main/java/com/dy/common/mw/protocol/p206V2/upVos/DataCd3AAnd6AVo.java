/*
 * Holds the valve stall current returned by both the set (3A) and the query (6A) command, with the
 * log heading chosen by code.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd3AAnd6AVo implements UpComResVo {
    public Double current;


    public String toString(){
        StringBuilder sb=new StringBuilder();

        sb.append("   设置(查询)阀门堵转电流:\n");
        sb.append("      电流：").append(current).append("\n");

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
        // The match is exact and case-sensitive, so "3a" or any other code gives an empty string,
        // and a null code fails on equals.
        if(code.equals("3A")){
            sb.append("设置阀门堵转电流命令回复:\n");
            sb.append("   电流：").append(current).append("\n");
        }else if(code.equals("6A")){
            sb.append("查询阀门堵转电流命令回复:\n");
            sb.append("   电流：").append(current).append("\n");
        }
        return sb.toString();
    }
}
