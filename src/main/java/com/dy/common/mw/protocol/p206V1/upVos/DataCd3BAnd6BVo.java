/*
 * Holds the seconds from the reply to setting (3B) or querying (6B) the valve timeout, and renders
 * them as text. toString uses one shared heading for both codes, while comLog(String) picks the
 * heading from the code it is given.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * cd=6B 查询阀门超时时间回复；<br>
 * cd=3B 设置阀门超时时间回复；<br>
 *
 */
@Data
public class DataCd3BAnd6BVo implements UpComResVo {
    
    /**
     * 秒钟
     */
    public Integer second;
    
    @Override 
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("   设置(查询)阀门超时时间:\n");
        sb.append("      秒钟：").append(this.getSecond()).append("\n");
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
        // cd must not be null, since equals is called on it; a code other than 3B or 6B yields an
        // empty string.
        if(cd.equals("3B")){
            sb.append("设置阀门超时时间命令回复:\n");
            sb.append("   秒钟：").append(this.getSecond()).append("\n");
        }else if(cd.equals("6B")){
            sb.append("查询阀门超时时间命令回复:\n");
            sb.append("   秒钟：").append(this.getSecond()).append("\n");
        }    
        return sb.toString(); 
    }
}
