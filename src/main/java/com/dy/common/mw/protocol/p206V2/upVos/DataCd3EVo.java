/*
 * Carries the card number echoed in a set-blacklist reply and formats it; unlike the paired set
 * and query replies, only the no-argument comLog produces text, while comLog(String) returns null.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd3EVo implements UpComResVo {

    /**
     * 黑名单卡号
     */
    public String icCardNo;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   设置黑名单应答:").append("\n");
        sb.append("      卡号：").append(icCardNo).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(){
        // A null card number is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("设置黑名单命令回复:").append("\n");
        sb.append("   卡号：").append(icCardNo).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }
}
