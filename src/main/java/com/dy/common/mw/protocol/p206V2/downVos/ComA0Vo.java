/*
 * Carries the card number, remaining money, water price, water amount and order number for the A0H
 * command that presets a water quota by flow.
 */
package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <P>【A0】预设用水额度(按流量) 控制码 A0H</P>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ComA0Vo {
    public String icCardNo;
    public Double moneyRemain;
    public Double waterPrice;
    public Integer waterAmount;
    public String orderNo;
}
