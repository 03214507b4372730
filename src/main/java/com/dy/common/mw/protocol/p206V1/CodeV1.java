/*
 * Defines the protocol's function codes as uppercase hex strings, split into upstream codes (two
 * or four digits) and downstream upgrade codes (four digits), each paired with a Chinese label.
 * getCodeName turns a code into its label and falls back to the code itself when no constant
 * matches. isValid relies on that fallback: a code counts as known only when its label differs
 * from the code. Matching uses String.equals, so it is case-sensitive; "1f" finds no constant and
 * is treated as unknown. Several codes share one label, such as "21" and "36", or "1601" and
 * "9601".
 */
package com.dy.common.mw.protocol.p206V1;

/**
 * 功能码
*/
public class CodeV1 {
	
	/** 上行功能码 BEGIN */
	/** 链路检测 */
	public final static String cd_02="02";
	
	/** 设置终端地址 */
	public final static String cd_10="10";
	/** 设置终端时钟 */
	public final static String cd_11="11";
	/** 设置终端工作模式 */
	public final static String cd_12="12";
	/** 设置流量参数上限值 */
	public final static String cd_1F="1F";
	/** 设置IP和端口 */
	public final static String cd_21="21";
	/** 设置IP和端口 */
	public final static String cd_36="36";
	/** 设置流量采集周期 */
	public final static String cd_37="37";
	/** 设置用户余额报警值 */
	public final static String cd_38="38";
	/** 设置电池电压报警值 */
	public final static String cd_39="39";
	/** 设置阀门堵转电流 */
	public final static String cd_3A="3A";
	/** 设置阀门超时时间 */
	public final static String cd_3B="3B";
	/** 设置自报周期 */
	public final static String cd_3C="3C";
	/** 设置水价 */
	public final static String cd_3D="3D";
	/** 设置黑名单 */
	public final static String cd_3E="3E";
	
	/** 查询终端地址 */
	public final static String cd_50="50";
	/** 查询终端时钟 */
	public final static String cd_51="51";
	/** 查询终端工作模式 */
	public final static String cd_52="52";
	/** 查询自报种类及时间间隔 */
	public final static String cd_53="53";
	/** 查询终端状态和报警状态 */
	public final static String cd_5E="5E";
	/** 查询自报周期 */
	public final static String cd_65="65";
	/** 查询IP和端口 */
	public final static String cd_66="66";
	/** 查询流量采集周期 */
	public final static String cd_67="67";
	/** 查询用户余额报警值 */
	public final static String cd_68="68";
	/** 查询电池电压报警值 */
	public final static String cd_69="69";
	/** 查询阀门堵转电流值 */
	public final static String cd_6A="6A";
	/** 查询阀门超时时间 */
	public final static String cd_6B="6B";
	/** 查询水价 */
	public final static String cd_6D="6D";
	
	/** 随机自报 */
	public final static String cd_81="81";
	/** 开关阀自报 */
	public final static String cd_83="83";
	/** 开阀工作报 */
	public final static String cd_84="84";
	
	/** 清空历史记录 */
	public final static String cd_91="91";
	/** 遥控启动阀门 */
	public final static String cd_92="92";
	/** 遥控关闭阀门 */
	public final static String cd_93="93";
	/** 复位终端参数和状态 */
	public final static String cd_95="95";
	/** APP远程开阀 */
	public final static String cd_97="97";
	/** APP远程关阀 */
	public final static String cd_98="98";
	
	/** 定时关阀式开阀 */
	public final static String cd_99="99";
	/** 定量关阀式开阀 */
	public final static String cd_A0="A0";
	/** 定时关阀式计划开阀 */
	public final static String cd_A1="A1";
	/** 定量关阀式计划开阀 */
	public final static String cd_A2="A2";
	
	/** 查询实时数据 */
	public final static String cd_B0="B0";
	/** 自报(整点)实时数据 */
	public final static String cd_C0="C0";
	/** 升级复位 */
	public final static String cd_1600="1600";
	/** 升级配置 */
	public final static String cd_1601="1601";
	/** 升级数据 */
	public final static String cd_1602="1602";
	/** 升级校验 */
	public final static String cd_1603="1603";
	
	/** 上行功能码 END */
	
	
	
	/** 下行功能码 BEGIN */
	/** 升级配置 */
	public final static String cd_9601="9601";
	/** 升级数据 */
	public final static String cd_9602="9602";
	/** 升级校验 */
	public final static String cd_9603="9603";
	/** 下行功能码 END */
	
	
	
	
	/**
	 * 获取功能码对应的功能码名称，未定义的功能码返回其本身
	 * @param code
	 * @return
	 */
	public static String getCodeName(String code){
		
		// The chained conditional tests each constant in turn and stops at the first match;
		// unknown codes fall through to the empty string. Because every test calls equals on the
		// argument, a null code throws NullPointerException here rather than reaching the fallback
		// below.
		String codeName=
				code.equals(cd_02)?"链路检测"
				
				:code.equals(cd_10)?"设置终端地址"
				:code.equals(cd_11)?"设置终端时钟"
				:code.equals(cd_12)?"设置终端工作模式"
				:code.equals(cd_1F)?"设置流量参数上限值"
				:code.equals(cd_21)?"设置IP和端口"
				:code.equals(cd_36)?"设置IP和端口"
				
				:code.equals(cd_37)?"设置流量采集周期"
				:code.equals(cd_38)?"设置用户余额报警值"
				:code.equals(cd_39)?"设置电池电压报警值"
				:code.equals(cd_3A)?"设置阀门堵转电流"
				:code.equals(cd_3B)?"设置阀门超时时间"
				:code.equals(cd_3C)?"设置自报周期"
				
				:code.equals(cd_3D)?"设置水价"
				:code.equals(cd_3E)?"设置黑名单"
				
				:code.equals(cd_50)?"查询终端地址"
				:code.equals(cd_51)?"查询终端时钟"
				:code.equals(cd_52)?"查询终端工作模式"
				:code.equals(cd_53)?"查询自报种类及时间间隔"
				:code.equals(cd_5E)?"查询终端状态和报警状态"
				
				:code.equals(cd_65)?"查询自报周期"
				:code.equals(cd_66)?"查询IP和端口"
				:code.equals(cd_67)?"查询流量采集周期"
				:code.equals(cd_68)?"查询用户余额报警值"
				:code.equals(cd_69)?"查询电池电压报警值"
				:code.equals(cd_6A)?"查询阀门堵转电流值"
				:code.equals(cd_6B)?"查询阀门超时时间"
				:code.equals(cd_6D)?"查询水价"
				
				:code.equals(cd_81)?"随机自报"
				:code.equals(cd_83)?"开关阀自报"
				:code.equals(cd_84)?"开阀工作报"
				
				:code.equals(cd_91)?"清空历史记录"
				:code.equals(cd_92)?"遥控启动阀门"
				:code.equals(cd_93)?"遥控关闭阀门"
				:code.equals(cd_95)?"复位终端参数和状态"
				:code.equals(cd_97)?"APP远程开阀"
				:code.equals(cd_98)?"APP远程关阀"
				
				:code.equals(cd_99)?"定时关阀式开阀"
				:code.equals(cd_A0)?"定量关阀式开阀"
				:code.equals(cd_A1)?"定时关阀式计划开阀"
				:code.equals(cd_A2)?"定量关阀式计划开阀"
				
				:code.equals(cd_B0)?"查询实时数据"
				:code.equals(cd_C0)?"自报(整点)实时数据"
				
				:code.equals(cd_1600)?"升级复位"
				:code.equals(cd_1601)?"升级配置"
				:code.equals(cd_1602)?"升级数据"
				:code.equals(cd_1603)?"升级校验"
					
				:code.equals(cd_9601)?"升级配置"
				:code.equals(cd_9602)?"升级数据"
				:code.equals(cd_9603)?"升级校验"
						
				:"";
		// The empty-string fallback is replaced by the input code itself, so "FF" returns "FF".
		// This gives callers a printable value for any code and is the signal isValid checks.
		if(codeName==null||codeName.equals("")){
			codeName=code;
		}
		// 返回
		return codeName;
	}
	
	/**
	 * 功能码名称是否非空
	 * @param code
	 * @return
	 */
	public static boolean isValid(String code){
		// getCodeName returns the code itself for unknown values, so a name equal to the code
		// means the code is not in the list.
		String codeName=getCodeName(code);
		// Example: "93" yields "遥控关闭阀门", which differs from "93", so the method returns true.
		// "0x93" or lowercase "a0" yields itself and returns false.
		if(codeName==null||codeName.equals("")||codeName.equals(code)){
			return false;
		}
		else{
			return true;
		}
	}
	
}
