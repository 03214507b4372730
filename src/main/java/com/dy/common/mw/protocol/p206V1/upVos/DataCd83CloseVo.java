/*
 * Holds the decoded fields of a terminal's valve-close self-report in the V1 protocol data domain
 * and renders them as an indented multi-line text block. Lombok @Data supplies the accessors,
 * equals and hashCode, while toString is written by hand and replaces the generated one.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import lombok.Data;

/**
 * 终端关阀自报
 *
 * @description: 数据域 V1版本 关阀自报 实体
 */
@Data
public class DataCd83CloseVo implements UpDataVo {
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
	 * 关阀的时间
	 */
	public String closeDt;
	
	/**
	 * 本次用水量
	 */
	public Double thisAmount;
	
	/**
	 * 本次花费金额（元）
	 */
	public Double thisMoney;
	
	/**
	 * 本次用水时长（分钟）
	 */
	public Integer thisTime;
	
	/**
	 * 水价类型
	 */
	public Byte priceType;
	
	/**
	 * 水价
	 */
	public Double price;
	
	/**
	 * 卡类型
	 */
	public Byte cardType;
	
	/**
	 * 控制器时钟
	 */
	public String rtuDt;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("   终端关阀自报:\n");
		sb.append("      关阀类型：").append(CommonV1.openCloseValveType(type)).append("\n");// 阀门类型
		// Nullable numeric fields print as empty text rather than null. The card number, card
		// address and open and close times are appended unguarded, so a null there prints the text
		// null.
		sb.append("      累计流量：").append(totalAmount == null ? "" : totalAmount).append("\n");// 累计流量
		sb.append("      IC卡编号：").append(icCardNo).append("\n");// IC卡号
		sb.append("      IC卡地址：").append(icCardAddr).append("\n");// IC卡地址
		sb.append("      剩余金额（元）：").append(remainMoney == null ? "" : remainMoney).append("\n");// 剩余金额（元）
		sb.append("      开阀时间：").append(openDt).append("\n");// 开阀的时间
		sb.append("      关阀时间：").append(closeDt).append("\n");// 关阀的时间
		sb.append("      本次用水量：").append(thisAmount == null ? "" : thisAmount).append("\n");// 本次用水量
		sb.append("      本次花费金额（元）：").append(thisMoney == null ? "" : thisMoney).append("\n");// 本次花费金额（元）
		sb.append("      本次用水时长（分钟）：").append(thisTime == null ? "" : thisTime).append("\n");// 本次用水时长（分钟）
		// The price type is shown by its code: 0x01 reads as IC-card price, 0x02 as controller
		// price, and any other value as unknown. A null prints an empty value.
		sb.append("      水价类型：").append(priceType == null ? "" : (priceType.byteValue() == 0x01 ? "IC卡水价" : (priceType.byteValue() == 0x02 ? "控制器水价" : "未知"))).append("\n");// 水价类型
		sb.append("      水价：").append(price == null ? "" : price).append("\n");// 水价
		// A null card type prints unknown without calling CommonV1.icCardType, and any non-null
		// value is passed on for its label.
		sb.append("      卡类型：").append(cardType == null ? "未知" : CommonV1.icCardType(cardType)).append("\n");// 卡类型
		sb.append("      控制器时钟：").append(rtuDt == null ? "" : rtuDt).append("\n");// 控制器时钟
		
		return sb.toString();
	}
}
