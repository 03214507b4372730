/*
 * Carries the remaining-money alarm value for the 38H command; Lombok adds accessors, equality and
 * toString.
 */
package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <P>【38】设置RTU告警金额数值 控制码 38H</P>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Com38Vo {
    public Double remainMoneyAlarm;
}
