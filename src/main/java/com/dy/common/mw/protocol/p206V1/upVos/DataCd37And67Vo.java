/*
 * Reply data for setting or querying the flow sampling period in seconds, shared by commands 37
 * and 67; comLog() returns null, so callers use comLog(String).
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 设置(查询)流量采集周期 命令应答数据
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataCd37And67Vo  implements UpComResVo{
		//流量采集周期（秒）
		public Integer second;
		
		//返回值
		public String toString(){
			StringBuilder sb = new StringBuilder();
			sb.append("   "+"设置(查询)流量采集周期应答:\n");
			sb.append("      秒钟："+second+"\n");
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
			// The code picks the heading: "37" means set and "67" means query, and any other code
			// gives an empty string; code must not be null because equals is called on it.
			StringBuilder sb = new StringBuilder();
			if(code.equals("37")){
				sb.append("设置流量采集周期命令回复:\n");
				sb.append("   秒钟："+second+"\n");
			}else if(code.equals("67")){
				sb.append("查询流量采集周期命令回复:\n");
				sb.append("   秒钟："+second+"\n");
			}
			return sb.toString();
		}
}
