/*
 * Holds the minutes from the reply to setting (3C) or querying (65) the self-report period, and
 * renders them as text. toString uses one shared heading for both codes, while comLog(String)
 * picks the heading from the code it is given.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * cd=65 查询自报周期应答 ；<br>
 * cd=3C 设置自报周期应答； <br>
 * 
 */
@Data
public class DataCd3CAnd65Vo implements UpComResVo  {
    
    /**
     * 分钟
     */
    public Integer minute;
    
    @Override 
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("   设置(查询)自报周期应答:\n");
        sb.append("      分钟：").append(this.getMinute()).append("\n");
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
        // cd must not be null, since equals is called on it; a code other than 3C or 65 yields an
        // empty string.
        if(cd.equals("3C")){
            sb.append("设置自报周期命令回复:\n");
            sb.append("   分钟：").append(this.getMinute()).append("\n");
        }else if(cd.equals("65")){
            sb.append("查询自报周期命令回复:\n");
            sb.append("   分钟：").append(this.getMinute()).append("\n");
        }    
        return sb.toString();
    }
}
