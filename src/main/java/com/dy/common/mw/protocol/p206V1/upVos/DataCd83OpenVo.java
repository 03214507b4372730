/*
 * Holds the decoded fields of a terminal's valve-open self-report in the V1 protocol and renders
 * them as indented text. It is a subset of the close report, without the usage, cost or pricing
 * fields.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import lombok.Data;

/**
 * 终端开阀自报
 *
 * @description: 数据域 V1版本 开阀自报 实体
 */
@Data
public class DataCd83OpenVo implements UpDataVo {
	/**
	 * 阀门类型
	 */
	public Byte type;
	
	/**
	 * 累计流量
	 */
	public Double totalAmount;
	
	/**
	 * IC卡号
	 */
	public String icCardNo;
	
	/**
	 * IC卡地址
	 */
	public String icCardAddr;
	
	/**
	 * 剩余金额（元）
	 */
	public Double remainMoney;
	
	/**
	 * 开阀的时间
	 */
	public String openDt;
	
	/**
	 * 控制器时钟
	 */
	public String rtuDt;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("   终端开阀自报:\n");
		// The type is passed to CommonV1.openCloseValveType with no null check, so a null type is
		// left to that helper.
		sb.append("      开阀类型：").append(CommonV1.openCloseValveType(type)).append("\n");// 阀门类型
		sb.append("      累计流量：").append(totalAmount == null ? "" : totalAmount).append("\n");// 累计流量
		sb.append("      IC卡编号：").append(icCardNo).append("\n");// IC卡号
		sb.append("      IC卡地址：").append(icCardAddr).append("\n");// IC卡地址
		sb.append("      剩余金额（元）：").append(remainMoney == null ? "" : remainMoney).append("\n");// 剩余金额（元）
		sb.append("      开阀时间：").append(openDt).append("\n");// 开阀的时间
		// The controller clock prints empty when null, while the open time above prints the text
		// null.
		sb.append("      控制器时钟：").append(rtuDt == null ? "" : rtuDt).append("\n");// 控制器时钟
		
		return sb.toString();
	}
}
