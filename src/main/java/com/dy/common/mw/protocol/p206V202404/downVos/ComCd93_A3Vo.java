/*
 * Downlink command body with controller type, project number, IC card number and order number,
 * exposed as public fields that Lombok's @Data also wraps with accessors.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

import lombok.Data;

/**
 * @Description: 下行命令数据域
 */
@Data
public class ComCd93_A3Vo {
	public String controllerType;
	public Integer projectNo;
	
	public String icCardNo;
	public String orderNo;
}
