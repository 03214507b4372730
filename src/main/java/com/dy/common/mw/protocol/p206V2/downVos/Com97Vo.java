/*
 * Carries the card number, remaining money, water price and order number for the 97H command that
 * writes a user's money.
 */
package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <P>【97】用户金额写入 控制码 97H</P>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Com97Vo {
    public String icCardNo;
    public Double moneyRemain;
    public Double waterPrice;
    public String orderNo;
}
