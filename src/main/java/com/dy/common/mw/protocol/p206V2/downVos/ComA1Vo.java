/*
 * Parameter object for control code A1H. Lombok @Data adds accessors, equals, hashCode and
 * toString over these fields. Every numeric field is a boxed type and can be null.
 */
package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.Data;

/**
 * 定时关阀式开阀，控制码 A1H
 */
@Data
public class ComA1Vo {
    /**
     * IC卡逻辑卡号
     */
    public String icCardNo;
    /**
     * 剩余金额
     */
    public Double moneyRemain;
    /**
     * 单价
     */
    public Double waterPrice;
    /**
     * 分钟数
     */
    public Integer minutes;
    /**
     * 关阀时间：年、月、日、时、分
     */
    public Integer year;
    public Integer month;
    public Integer day;
    public Integer hour;
    public Integer minute;
}
