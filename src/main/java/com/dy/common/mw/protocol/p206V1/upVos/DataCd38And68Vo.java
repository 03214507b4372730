/*
 * Reply data for setting or querying the user balance alarm value, shared by commands 38 and 68;
 * comLog() returns null, so callers use comLog(String).
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 设置(查询)用户余额报警值 应答数据
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataCd38And68Vo  implements UpComResVo{
	//余额报警值
	public Double remainMoneyAlarm;
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("   "+"设置(查询)用户余额报警值应答:\n");
		sb.append("      余额："+remainMoneyAlarm+"\n");
	    return sb.toString();
	}

	//触发动作 日志记录
	@Override
	public String comLog(){
		return null;
	}
	
	//触发动作 日志记录
	@Override
	public String comLog(String code){
		// The code picks the heading: "38" means set and "68" means query, and any other code
		// gives an empty string; code must not be null because equals is called on it.
		StringBuilder sb = new StringBuilder();
		if(code.equals("38")){
			sb.append("设置用户余额报警值命令回复:\n");
			sb.append("   余额："+remainMoneyAlarm+"\n");
		}else if(code.equals("68")){
			sb.append("查询用户余额报警值命令回复:\n");
			sb.append("   余额："+remainMoneyAlarm+"\n");
		}
		return sb.toString();
	}
}
