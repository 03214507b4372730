/*
 * Carries the self-report period in minutes from a set or query reply and formats it for logs; the
 * no-argument comLog yields null, so callers must use the variant that takes a code.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd3CAnd65Vo implements UpComResVo {

    /**
     * 自报周期（分钟）
     */
    public Integer minute;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   设置(查询)自报周期应答:").append("\n");
        sb.append("      分钟：").append(minute).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(){
        return null;
    }

    @Override
    public String comLog(String code)  {
        StringBuilder sb = new StringBuilder();
        // The code must not be null; only 3C and 65 append text, so a code such as 66 yields an
        // empty string.
        if (code.equals("3C")){
            sb.append("设置自报周期命令回复:").append("\n");
            sb.append("   分钟：").append(minute).append("\n");
        }else if (code.equals("65")){
            sb.append("查询自报周期命令回复:").append("\n");
            sb.append("   分钟：").append(minute).append("\n");
        }
        return sb.toString();
    }
}
