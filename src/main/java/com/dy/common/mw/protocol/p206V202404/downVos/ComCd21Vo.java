package com.dy.common.mw.protocol.p206V202404.downVos;

import lombok.Data;

/**
 * 设置中心站IP及端口
 */
@Data
public class ComCd21Vo {
	/**
	 * 控制器型号
	 */
	public String controllerType;
	/**
	 * 项目编号
	 */
	public Integer projectNo;
	/**
	 * IP通道号，1或2
	 */
	public Integer channel;
	/**
	 * IP
	 */
	public String ip;
	/**
	 * 端口号
	 */
	public int port;
}
