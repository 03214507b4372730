/*
 * Holds the alarm, state and controller-clock parts of a terminal's unsolicited report and renders
 * them as text; unlike the reply classes it implements UpDataVo and has no comLog.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import lombok.Data;

@Data
public class DataCd81Vo implements UpDataVo {

	/**
	 * 数据区
	 */
	public DataAlarmVo alarmVo;
	public DataStateVo stateVo;
	
	/**
	 * 控制器时钟
	 */
	public String rtuDt;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("   终端随机自报数据:").append("\n");
		if (alarmVo != null){
			sb.append(alarmVo.toString()).append("\n");
		}
		if (stateVo != null){
			sb.append(stateVo.toString()).append("\n");
		}
		// A missing clock prints as empty text rather than null.
		sb.append("      控制器时钟：").append((rtuDt == null ? "" : rtuDt)).append("\n");
		return sb.toString();
	}
}
