/*
 * Holds the decoded fields of a terminal valve-open work report and renders them as an indented,
 * multi-line log block. Lombok's @Data supplies accessors, equals and hashCode, while the
 * hand-written toString takes precedence over a generated one and turns the type codes into
 * readable text through CommonV2.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import lombok.Data;

/**
 * <p>终端开阀工作报
 */
@Data
public class DataCd84Vo implements UpDataVo {

    /**
     * 开关阀类型 {@link CommonV2#openCloseValveType(Byte)}
     */
    public Byte opType;

    /**
     * IC卡类型 {@link CommonV2#icCardType(byte)}
     */
    public Byte cardType;

    /**
     * IC卡地址
     */
    public String cardAddr;

    /**
     * IC卡编号
     */
    public String cardNo;

    /**
     * 剩余金额(元)
     */
    public Double remainMoney;

    /**
     * 累计流量
     */
    public Double totalAmount;

    /**
     * 瞬时流量
     */
    public Double instantAmount;

    /**
     * 控制器时钟
     */
    public String rtuDt;

    /**
     * 报警信息字
     * <p>非必须
     */
    public DataAlarmVo alarmVo;

    /**
     * 状态信息字
     * <p>非必须
     */
    public DataStateVo stateVo;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   终端开阀工作报:\n");
        // A null type code prints as 未知 and never reaches the CommonV2 lookups. This matters for
        // cardType, which is unboxed to byte for icCardType and would otherwise throw.
        sb.append("      开阀类型：").append(opType == null ? "未知" : CommonV2.openCloseValveType(opType)).append("\n");
        sb.append("      IC卡类型：").append(cardType == null ? "未知" : CommonV2.icCardType(cardType)).append("\n");
        sb.append("      IC卡地址：").append(cardAddr).append("\n");
        sb.append("      IC卡编号：").append(cardNo).append("\n");
        // Missing numbers and clock print as an empty string, so each label line still appears.
        // The card address and number above are appended unchecked, so a null there shows as null.
        sb.append("      剩余金额（元）：").append(remainMoney == null ? "" : remainMoney).append("\n");
        sb.append("      累计流量：").append(totalAmount == null ? "" : totalAmount).append("\n");
        sb.append("      瞬时流量：").append(instantAmount == null ? "" : instantAmount).append("\n");
        sb.append("      控制器时钟：").append(rtuDt == null ? "" : rtuDt).append("\n");
        // The optional alarm and state blocks are added only when present, each followed by its
        // own newline.
        if (alarmVo != null) {
            sb.append(alarmVo.toString()).append("\n");
        }
        if (stateVo != null) {
            sb.append(stateVo.toString()).append("\n");
        }
        return sb.toString();
    }

}
