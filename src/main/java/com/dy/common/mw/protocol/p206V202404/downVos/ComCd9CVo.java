/*
 * Downlink command body with controller type, project number and IC card address, exposed as
 * public fields that Lombok's @Data also wraps with accessors.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

import lombok.Data;

/**
 * @Description: 下行命令数据域
 */
@Data
public class ComCd9CVo {
	public String controllerType;
	public Integer projectNo;
	
	// IC卡地址
	public String icCardAddr;
}
