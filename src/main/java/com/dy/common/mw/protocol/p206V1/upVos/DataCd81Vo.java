/*
 * Carries a terminal's random self-report: optional alarm and state parts plus the controller
 * clock. It implements UpDataVo rather than UpComResVo, so only toString is defined here. That
 * method appends each part's text when the part is set.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import lombok.Data;

/**
 * 终端随机自报数据 <br>
 */
@Data
public class DataCd81Vo implements UpDataVo {

    /**
     * 阀门报警状态
     */
    public DataAlarmVo alarmVo;
    
    /**
     * 阀门状态
     */
    public DataStateVo stateVo;
    
    /**
     * 控制器时钟
     */
    public String rtuDt;
    
    @Override 
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("   终端随机自报数据:\n");
        if(this.getAlarmVo()!=null){
            sb.append(this.getAlarmVo().toString()).append("\n");
        }
        if(this.getStateVo()!=null){
            sb.append(this.getStateVo().toString()).append("\n");
        }
        // A missing clock still prints the label, followed by an empty value.
        sb.append("      控制器时钟：").append(this.getRtuDt()==null?"":this.getRtuDt()).append("\n");
        return sb.toString();
    }

}
