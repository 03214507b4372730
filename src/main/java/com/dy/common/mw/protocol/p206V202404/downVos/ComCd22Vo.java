package com.dy.common.mw.protocol.p206V202404.downVos;

import lombok.Data;

/**
 * 
 * 年累计用水量设置
 * 
 */
@Data
public class ComCd22Vo {

	/**
	 * 控制器型号 必
	 */
	public String controllerType;
	
	/**
	 * 项目代码
	 */
	public Integer projectNo;

	/**
	 * 年最大用水量
	 */
	public Integer maxAmountYear;
	
	/**
	 * 用水量预警等级
	 */
	public Double limitLevel;
	
}
