/*
 * Carries the seconds from a set or query valve-timeout reply and formats them for logs; the
 * no-argument comLog yields null, so callers must use the variant that takes a code.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd3BAnd6BVo implements UpComResVo {

    /**
     * 秒钟
     */
    public Integer second;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   设置(查询)阀门超时时间:").append("\n");
        sb.append("      秒钟：").append(second).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(){
        return null;
    }

    @Override
    public String comLog(String code)  {
        StringBuilder sb = new StringBuilder();
        // The code must not be null because equals is called on it; any value other than 3B or 6B,
        // such as 6C, returns an empty string.
        if (code.equals("3B")){
            sb.append("设置阀门超时时间命令回复:").append("\n");
            sb.append("   秒钟：").append(second).append("\n");
        }else if (code.equals("6B")){
            sb.append("查询阀门超时时间命令回复:").append("\n");
            sb.append("   秒钟：").append(second).append("\n");
        }
        return sb.toString();
    }
}
