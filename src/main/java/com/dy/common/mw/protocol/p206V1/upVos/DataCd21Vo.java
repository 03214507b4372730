/*
 * Response value object for a set IP and port command, holding the IP and port that came back.
 * toString gives an indented block for display, and comLog gives a flatter text for the command
 * log. The code-taking comLog overload always returns null.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * 设置IP和端口应答
 */
@Data
public class DataCd21Vo implements UpComResVo {

    /**
     * IP
     */
    public String ip;
    /**
     * 端口号
     */
    public Integer port;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   设置IP和端口应答:\n");
        sb.append("      IP：").append(ip).append("\n");
        sb.append("      端口号：").append(port).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog() {
        // Uses a shallower indent and a different heading than toString.
        StringBuilder sb = new StringBuilder();
        sb.append("设置IP和端口命令回复:\n");
        sb.append("   IP：").append(ip).append("\n");
        sb.append("   端口号：").append(port).append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }
}
