/*
 * Same shape as Com38Vo: one nullable Double field with Lombok-generated accessors and toString.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

@Data
public class Com39Vo {

    /**
     * 电池电压报警设定值
     */
    public Double batteryVoltAlarm;
}
