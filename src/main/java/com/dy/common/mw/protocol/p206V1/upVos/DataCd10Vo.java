/*
 * Reply data for the set-RTU-address command, carrying the new address. toString gives an indented
 * summary, comLog() gives the log text, and comLog(String) returns null.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 设置RTU地址 命令应答数据
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataCd10Vo  implements UpComResVo{
	//新的RTU地址
	public String newRtuAddr;
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("   设置RTU地址应答:\n");
		sb.append("      新地址："+newRtuAddr+"\n");
	    return sb.toString();
	}
	
	//触发动作 日志记录
	@Override
	public String comLog(){
		StringBuilder sb = new StringBuilder();
		sb.append("设置RTU地址命令回复:\n");
		sb.append("   地址："+newRtuAddr+"\n");
		return sb.toString();
	}
	//触发动作 日志记录
	@Override
	public String comLog(String code){
		return null;
	}

}
