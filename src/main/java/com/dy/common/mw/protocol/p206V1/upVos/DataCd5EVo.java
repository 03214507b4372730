/*
 * Wraps the alarm and state parts of the reply to a terminal status and alarm query (5E) and
 * renders them as text. Each part is optional: toString and comLog append a part's own toString
 * only when that part is set. A reply lacking both parts yields just the heading, and
 * comLog(String) returns null.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * cd=5E 查询终端状态和报警状态应答；<br>
 * 
 *
 */
@Data
public class DataCd5EVo  implements UpComResVo {
    
    /**
     * 阀门报警状态
     */
    public DataAlarmVo alarmVo;
    
    /**
     * 阀门状态
     */
    public DataStateVo stateVo;
    
    
    @Override 
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("   查询终端状态和报警状态应答:\n");
        if(this.getAlarmVo()!=null){
            sb.append(this.getAlarmVo().toString()).append("\n");
        }
        if(this.getStateVo()!=null){
            sb.append(this.getStateVo().toString()).append("\n");
        }
        return sb.toString();
    }
    
    
    @Override
    public String comLog(){
        StringBuilder sb=new StringBuilder();
        // This log heading keeps the same leading indent that toString uses.
        sb.append("   查询终端状态和报警状态命令回复:\n");
        if(this.getAlarmVo()!=null){
            sb.append(this.getAlarmVo().toString()).append("\n");
        }
        if(this.getStateVo()!=null){
            sb.append(this.getStateVo().toString()).append("\n");
        }
        return sb.toString();
    }
    
    @Override
    public String comLog(String cd){
        return null;
    }
}
