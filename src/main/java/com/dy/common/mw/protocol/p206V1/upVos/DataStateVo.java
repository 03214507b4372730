/*
 * Value object for a terminal's status flags (IC card enabled, valve state, power source), each a
 * nullable byte, with a text rendering that is embedded in real-time data reports.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import lombok.Data;

@Data
public class DataStateVo implements UpDataVo {

    public static final byte ValveOpenState = 0x00;
    public static final byte ValveCloseState = 0x01;
    // IC卡功能是否启用
    public Byte icCard;

    // 阀门状态
    public Byte valveState;

    // 电源状态
    public Byte powerType;

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("      状态:");
        str.append("\n" + "         IC卡功能：");
        // Only the value 1 selects the first label; any other non-null byte, not just 0, shows the
        // second label, and null shows nothing. The valve and power lines follow the same rule,
        // where valve value 1 matches ValveCloseState.
        str.append((icCard == null) ? "" : ((icCard == 0x01) ? "有效(1)" : "无效(0)"));
        str.append("\n" + "         阀门状态：");
        str.append((valveState == null) ? "" : ((valveState == 0x01) ? "关闭(1)" : "打开(0)"));
        str.append("\n" + "         电源状态：");
        str.append((powerType == null) ? "" : ((powerType == 0x01) ? "畜电池供电(1)" : "220V供电(0)"));
        return str.toString();
    }
}
