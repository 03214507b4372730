/*
 * Parameter object for control code A2H, with a water amount in place of the minutes field. Lombok
 * @Data generates its accessors and object methods, and every numeric field can be null.
 */
package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.Data;

/**
 * 定量关阀式开阀，控制码 A2H
 */
@Data
public class ComA2Vo {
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
     * 水量
     */
    public Integer waterAmount;
    /**
     * 关阀时间：年、月、日、时、分
     */
    public Integer year;
    public Integer month;
    public Integer day;
    public Integer hour;
    public Integer minute;
}
