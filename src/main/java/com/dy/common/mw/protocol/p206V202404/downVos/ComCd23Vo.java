package com.dy.common.mw.protocol.p206V202404.downVos;

import lombok.Data;

/**
 * 
 * 通道域名及端口设置
 * 
 */
@Data
public class ComCd23Vo {

	/**
	 * 控制器型号 必
	 */
	public String controllerType;
	
	/**
	 * 项目代码
	 */
	public Integer projectNo;

	/**
	 * 通道编号
	 */
	public Integer channel;
	
	/**
	 * 域名
	 */
	public String domain;
	
	
	/**
	 * 端口号
	 */
	public Integer port;
	
}
