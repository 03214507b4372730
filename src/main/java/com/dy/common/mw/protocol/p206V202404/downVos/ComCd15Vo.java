package com.dy.common.mw.protocol.p206V202404.downVos;

import lombok.Data;

/**
 * 
 * 充值指令传输格式
 * 
 */
@Data
public class ComCd15Vo {

	/**
	 * 控制器型号 必
	 */
	public String controllerType;
	
	/**
	 * 项目代码
	 */
	public Integer projectNo;

	/**
	 * IC卡卡号
	 */
	public String icCardAddr;
	
	/**
	 * 物理卡号
	 */
	public String icCardNo;

	/**
	 * 充值金额
	 */
	public Double chargeMoney;
	
	/**
	 *  充值水量
	 */
	public Double chargeWater;
	
	/**
	 * 运营商充值流水号
	 */
	public String flowNo;
	
}
