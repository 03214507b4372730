/*
 * Wraps the alarm and state parts of a status-and-alarm query reply; toString and comLog build
 * nearly the same text and differ only in the heading, while the variant that takes a code returns
 * null.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd5EVo implements UpComResVo {
	/**
	 * 数据区
	 */
	public DataAlarmVo alarmVo;
	public DataStateVo stateVo;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("   查询终端状态和报警状态应答:").append("\n");
		// Each part is skipped when null, so a reply with neither part prints only the heading.
		if (alarmVo != null){
			sb.append(alarmVo.toString()).append("\n");
		}
		if (stateVo != null){
			sb.append(stateVo.toString()).append("\n");
		}
		return sb.toString();
	}

    @Override
    public String comLog(){
        StringBuilder sb = new StringBuilder();
        sb.append("   查询终端状态和报警状态命令回复:").append("\n");
        if (alarmVo != null){
            sb.append(alarmVo.toString()).append("\n");
        }
        if (stateVo != null){
            sb.append(stateVo.toString()).append("\n");
        }
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }
}
