/*
 * Carries the battery voltage alarm value for the 39H command; Lombok adds accessors, equality and
 * toString.
 */
package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>【39】设置工作电池电压告警数值 控制码 39H</p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Com39Vo {
    public Double batteryVoltAlarm;
}
