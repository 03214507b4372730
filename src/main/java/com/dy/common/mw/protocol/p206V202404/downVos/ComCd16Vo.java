package com.dy.common.mw.protocol.p206V202404.downVos;

import lombok.Data;

/**
 * 
 * 报警值设置传输格式
 * 
 */
@Data
public class ComCd16Vo {

	/**
	 * 控制器型号 必
	 */
	public String controllerType;
	
	/**
	 * 项目代码
	 */
	public Integer projectNo;

	/**
	 * 水量报警
	 */
	public Integer waterAlarm;
	
	/**
	 * 金额报警
	 */
	public Integer moneyAlarm;
	
}
