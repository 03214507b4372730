/*
 * Holds the current from the reply to setting (3A) or querying (6A) the valve stall current, and
 * renders it as text. toString uses one shared heading for both codes, while comLog(String) picks
 * the heading from the code it is given.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * cd=6A 查询阀门堵转电流回复 ；<br>
 * cd=3A 设置阀门堵转电流回复； <br>
 *
 */
@Data
public class DataCd3AAnd6AVo implements UpComResVo  {
    
    /**
     * 电流
     */
    public Double current;
    
    @Override 
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("   设置(查询)阀门堵转电流:\n");
        sb.append("      电流：").append(this.getCurrent()).append("\n");
        return sb.toString();
    }
    
    
    /**
     * Returns null, because for this reply the log text depends on the code and is built by
     * comLog(String).
     */
    @Override
    public String comLog(){
        return null;
    }
    
    @Override
    public String comLog(String cd){
        StringBuilder sb=new StringBuilder();
        // cd must not be null, since equals is called on it; a code other than 3A or 6A yields an
        // empty string.
        if(cd.equals("3A")){
            sb.append("设置阀门堵转电流命令回复:\n");
            sb.append("   电流：").append(this.getCurrent()).append("\n");
        }else if(cd.equals("6A")){
            sb.append("查询阀门堵转电流命令回复:\n");
            sb.append("   电流：").append(this.getCurrent()).append("\n");
        }    
        return sb.toString();
    }
}
