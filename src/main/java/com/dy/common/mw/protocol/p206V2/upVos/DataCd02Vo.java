/*
 * Carries a link check request: its status code, plus optional alarm and state parts, all printed
 * as one text block.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import lombok.Data;

@Data
public class DataCd02Vo implements UpDataVo{
    /**
     * F0--登录 F1—退出登录 F2—在线保持
     */
    public String status;

    public DataAlarmVo alarmVo;

    public DataStateVo stateVo;

    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        sb.append("      链路检测 : \n");
        // F0, F1 and F2 map to labels, any other code prints as is, and a null status prints as
        // empty.
        sb.append("      请求状态 : ").append(status==null?"":status.equals("F0")?"登录":status.equals("F1")?"退出登录":status.equals("F2")?"在线保持":status).append("\n");
        // Each part is appended only when present, and a newline is added after each.
        if(alarmVo!=null){sb.append(alarmVo.toString()).append("\n");}
        if(stateVo!=null){sb.append(stateVo.toString()).append("\n");}
        return sb.toString();
    }
}
