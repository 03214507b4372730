/*
 * Downlink command body holding only controller type and project number, read and written directly
 * through its public fields.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

/**
 * @Description: 下行命令数据域
 */
public class ComCdXyVo {
	public String controllerType;
	public Integer projectNo;
}
