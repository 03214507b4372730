/*
 * Carries the IC card number and order number for the 98H command that formats an IC card.
 */
package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <P>【98】格式化IC卡 控制码 98H</P>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Com98Vo {
    public String icCardNo;
    public String orderNo;
}
