package com.dy.common.mw.protocol.p206V202404.downVos;

import lombok.Data;

/**
 * 
 * 设置RTU新地址传输格式
 * 
 */
@Data
public class ComCd10Vo {

	/**
	 * 控制器型号 必
	 */
	public String controllerType;
	
	/**
	 * 项目代码
	 */
	public Integer projectNo;

	/**
	 * RTU新地址 必
	 */
	public String rtuNewAddr;
	
}
