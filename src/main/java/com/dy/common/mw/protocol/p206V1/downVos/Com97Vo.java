/*
 * Groups card number, balance, unit price and order number as one Lombok @Data value; any field
 * may be null, since none is initialized or checked.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

@Data
public class Com97Vo {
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
     * 订单号
     */
    public String orderNo;
}
