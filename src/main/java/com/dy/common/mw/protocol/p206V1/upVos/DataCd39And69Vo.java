/*
 * Reply data for setting or querying the battery voltage alarm value, shared by commands 39 and
 * 69; comLog() returns null, so callers use comLog(String).
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 设置(查询)电池电压报警值 应答数据
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataCd39And69Vo  implements UpComResVo{
	//电压报警值
	public Double batteryVoltAlarm;
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("   "+"设置(查询)电池电压报警值:\n");
		sb.append("      电压："+batteryVoltAlarm+"\n");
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
		// The code picks the heading: "39" means set and "69" means query, and any other code
		// gives an empty string; code must not be null because equals is called on it.
		StringBuilder sb = new StringBuilder();
		if(code.equals("39")){
			sb.append("设置电池电压报警值命令回复:\n");
			sb.append("   电压报警值："+batteryVoltAlarm+"\n");
		}else if(code.equals("69")){
			sb.append("查询电池电压报警值命令回复:\n");
			sb.append("   电压报警值："+batteryVoltAlarm+"\n");
		}
		return sb.toString();
	}
}
