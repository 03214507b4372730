/*
 * Holds the valve state code and its display name from the reply to a valve state query (71).
 * toString and comLog render them in the same line format, and comLog(String) returns null.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * cd=71 查询设备阀门状态应答；<br>
 * 
 */
@Data
public class DataCd71Vo  implements UpComResVo {
    /**
     * 阀门状态
     */
    public Byte state;
    
    /**
     * 阀门状态名称
     */
    public String stateName;
    
    @Override 
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("   查询设备阀门状态应答:\n");
        // Null fields print as empty text. For example, state 2 with name N ends the line as 2(N);
        // with no name, the parentheses are left out.
        sb.append("      阀门状态：").append(this.getState()==null?"":this.getState()).append(this.getStateName()==null?"":"("+this.getStateName()+")").append("\n");
        return sb.toString();
    }
    
    
    @Override
    public String comLog(){
        StringBuilder sb=new StringBuilder();
        sb.append("查询阀门状态命令回复:\n");
        sb.append("   阀门状态：").append(this.getState()==null?"":this.getState()).append(this.getStateName()==null?"":"("+this.getStateName()+")").append("\n");
        return sb.toString();
    }
    
    @Override
    public String comLog(String cd){
        return null;
    }
}
