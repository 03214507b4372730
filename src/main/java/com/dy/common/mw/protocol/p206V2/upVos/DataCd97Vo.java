/*
 * Records the reply to an app remote valve-open command: the virtual card number and whether the
 * terminal executed it. toString gives an indented block for upward-data output, and comLog gives
 * a less indented command-reply text. Both map success to 执行 or 失败, and a null cardNo appends as
 * null.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * <p>APP远程开阀应答
 */
@Data
public class DataCd97Vo implements UpComResVo {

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
        sb.append("   APP远程开阀应答:\n");
        sb.append("      虚拟卡号：").append(cardNo).append("\n");
        sb.append("      结果：").append(success ? "执行" : "失败").append("\n");
        return sb.toString();
    }

    @Override
    public String comLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("APP远程开阀命令回复:\n");
        sb.append("  虚拟卡号：").append(cardNo).append("\n");
        sb.append("  结果：").append(success ? "执行" : "失败").append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }

}
