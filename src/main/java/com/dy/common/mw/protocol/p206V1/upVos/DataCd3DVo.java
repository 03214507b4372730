/*
 * Response value object for a water-price setting reply, holding the price as a Double. toString
 * formats it for display and comLog for the command log. The code-taking comLog overload always
 * returns null.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * 设置水价应答
 */
@Data
public class DataCd3DVo implements UpComResVo {

    /**
     * 水价（元）
     */
    public Double price;

    @Override
    public String toString() {
        // A null price prints as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("   设置水价应答:\n");
        sb.append("      水价：").append(price).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("设置水价命令回复:\n");
        sb.append("   水价：").append(price).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }
}
