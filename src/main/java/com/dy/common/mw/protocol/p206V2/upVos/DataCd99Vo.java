/*
 * Records the reply to a timed-close style valve-open command, with its virtual card number and an
 * execute flag. toString renders a six-space indented display block, while comLog renders a
 * three-space indented command-reply text. Both print 执行 when success is true and 失败 otherwise.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd99Vo implements UpComResVo {

    /**
     * 虚拟卡号
     */
    public String cardNo;

    /**
     * <p>结果 true-执行，false-失败
     */
    public boolean success;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   定时关阀式开阀应答:\n");
        sb.append("      虚拟卡号：").append(cardNo).append("\n");
        sb.append("      结果：").append(success ? "执行" : "失败").append("\n");
        return sb.toString();
    }

    @Override
    public String comLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("定时关阀式开阀命令回复:\n");
        sb.append("   虚拟卡号：").append(cardNo).append("\n");
        sb.append("   结果：").append(success ? "执行" : "失败").append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }

}
