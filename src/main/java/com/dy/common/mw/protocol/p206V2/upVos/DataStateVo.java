/*
 * Holds the three state flags of a device report, with helpers to pack them into a digit string,
 * describe them as text and compare two states.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import lombok.Data;

@Data
public class DataStateVo implements UpDataVo {
    public Byte icCard; //IC卡功能
    public Byte valveState; //阀门状态
    public Byte powerType; //电源类型

    /**
     * These match toString, where a valve state of 1 is shown as closed and any other non-null
     * value as open.
     */
    public static final byte ValveOpenState = 0;
    public static final byte ValveCloseState = 1;

    /**
     * 依次拼接IC卡功能、阀门状态、电源状态，空值按0处理
     */
    public String to1010(){
        // For icCard 1, valveState 0 and powerType null the result is "100".
        String data = "";

        data += String.valueOf(icCard == null ? "0" : icCard.byteValue());
        data += String.valueOf(valveState == null ? "0" : valveState.byteValue());
        data += String.valueOf(powerType == null ? "0" : powerType.byteValue());
        return data;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("      状态:\n");
        sb.append("         IC卡功能：").append(icCard == null ? "" : (icCard == 1 ? "有效(1)" : "无效(0)")).append("\n");
        sb.append("         阀门状态：").append(valveState == null ? "" : (valveState == 1 ? "关闭(1)" : "打开(0)")).append("\n");
        sb.append("         电源状态：").append(powerType == null ? "" : (powerType == 1 ? "畜电池供电(1)" : "220V供电(0)"));
        return sb.toString();
    }

    /**
     * Both objects and all six fields must be non-null, since each Byte is unboxed; any one
     * differing flag makes the result true.
     */
    public boolean hasDiff(DataStateVo oth){
        // 是否阀门状态 或 IC卡功能 或 电源类型 不同
        if((this.icCard.byteValue() == oth.icCard.byteValue()) && (this.valveState.byteValue() == oth.valveState.byteValue()) && (this.powerType.byteValue() == oth.powerType.byteValue())){
            return false;
        }else{
            return true;
        }
    }
}
