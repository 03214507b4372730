/*
 * Holds the raw valve state byte and its readable name from a valve-state query reply, formatting
 * both for display and for the no-argument comLog; comLog(String) returns null.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd71Vo implements UpComResVo {

	/**
	 * 阀门状态
	 */
	public Byte state;
	public String stateName;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("   查询设备阀门状态应答:").append("\n");
		// Null parts print as empty: state 1 with name X prints 1(X), a null name drops the
		// parentheses, and a null state prints nothing before them.
		sb.append("      阀门状态：").append(state == null ? "" : state).append(stateName == null ? "" : "(" + stateName + ")").append("\n");
		return sb.toString();
	}

    @Override
    public String comLog(){
        StringBuilder sb = new StringBuilder();
        sb.append("查询阀门状态命令回复:").append("\n");
        sb.append("   阀门状态：").append(state == null ? "" : state).append(stateName == null ? "" : "(" + stateName + ")").append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }
}
