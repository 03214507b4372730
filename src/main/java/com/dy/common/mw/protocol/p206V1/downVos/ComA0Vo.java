/*
 * Like Com99Vo but with an Integer water amount in place of minutes; all five fields stay public
 * and nullable, with Lombok-generated accessors.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

@Data
public class ComA0Vo {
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
     * 订单号
     */
    public String orderNo;
}
