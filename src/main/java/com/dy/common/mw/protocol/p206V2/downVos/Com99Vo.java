/*
 * Carries the card number, remaining money, water price, minutes and order number for the 99H
 * command that presets a water quota.
 */
package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <P>【99】预设用水额度 控制码 99H</P>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Com99Vo {
    public String icCardNo;
    public Double moneyRemain;
    public Double waterPrice;
    public Integer minutes;
    public String orderNo;
}
