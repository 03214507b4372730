/*
 * Carries the terminal clock text from a clock-query reply and formats it; only the no-argument
 * comLog yields a log line, while the variant that takes a code returns null.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd51Vo implements UpComResVo {
	/**
	 * 数据区
	 */
	public String rtuDt;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("   查询终端时钟应答:").append("\n");
		// rtuDt is appended as given, so it prints null when unset.
		sb.append("      时钟：").append(rtuDt).append("\n");
		return sb.toString();
	}

    @Override
    public String comLog(){
        StringBuilder sb = new StringBuilder();
        sb.append("查询终端时钟命令回复:").append("\n");
        sb.append("   时钟：").append(rtuDt).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }
}
