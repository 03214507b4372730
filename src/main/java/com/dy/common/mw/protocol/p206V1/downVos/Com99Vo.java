/*
 * Like Com97Vo plus a minutes count: card number, balance, price, minutes and order number, with
 * Lombok-generated accessors, equals, hashCode and toString.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

@Data
public class Com99Vo {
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
     * 订单号
     */
    public String orderNo;
}
