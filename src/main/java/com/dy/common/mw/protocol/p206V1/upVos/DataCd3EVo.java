/*
 * Holds the IC card number echoed in the reply to setting the blacklist (3E) and renders it as
 * text. Since only one code maps here, the log text comes from comLog() with no argument, and
 * comLog(String) returns null.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * cd=3E 设置黑名单应答 ；<br>
 * 
 * 
 */
@Data
public class DataCd3EVo  implements UpComResVo {
    
    /**
     * IC卡卡号
     */
    public String icCardNo;
    
    @Override 
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("   设置黑名单应答:\n");
        sb.append("      卡号：").append(this.getIcCardNo()).append("\n");
        return sb.toString();
    }
    
    
    @Override
    public String comLog(){
        StringBuilder sb=new StringBuilder();
        sb.append("设置黑名单命令回复:\n");
        // A null card number is appended as the text null.
        sb.append("   卡号：").append(this.getIcCardNo()).append("\n");
        
        return sb.toString();
    }
    
    @Override
    public String comLog(String cd){
        return null;
    }
}
