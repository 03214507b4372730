/*
 * Holds the terminal clock string from the reply to a clock query (51) and renders it as text.
 * comLog() builds the log entry, and comLog(String) returns null.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * cd=51 查询终端时钟应答 ；<br>
 * 
 */
@Data
public class DataCd51Vo  implements UpComResVo {
    
    /**
     * 时钟
     */
    public String rtuDt;
    
    @Override 
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("   查询终端时钟应答:\n");
        sb.append("      时钟：").append(this.getRtuDt()).append("\n");
        return sb.toString();
    }
    
    
    @Override
    public String comLog(){
        StringBuilder sb=new StringBuilder();
        sb.append("查询终端时钟命令回复:\n");
        // A null clock is written as the text null, whereas DataCd81Vo prints an empty value
        // instead.
        sb.append("   时钟：").append(this.getRtuDt()).append("\n");
        return sb.toString();
    }
    
    @Override
    public String comLog(String cd){
        return null;
    }
}
