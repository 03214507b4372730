/*
 * Pairs a card number with an order number; Lombok @Data supplies accessors, equals and toString.
 */
package com.dy.common.mw.protocol.p206V1.downVos;

import lombok.Data;

@Data
public class Com98Vo {
    /**
     * IC卡逻辑卡号
     */
    public String icCardNo;

    /**
     * 订单号
     */
    public String orderNo;
}
