/*
 * Response value object for a remote valve-close reply, holding a single success flag. toString
 * and comLog print it as one of two fixed labels, for display and for the command log. The
 * code-taking comLog overload always returns null.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

/**
 * 遥控关闭阀门应答
 */
@Data
public class DataCd93Vo implements UpComResVo {

    /**
     * 结果
     */
    public boolean success;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   遥控关闭阀门应答:\n");
        // A false flag, which is the default, shows as the failure label.
        sb.append("      结果：").append(success ? "执行" : "失败").append("\n");
        return sb.toString();
    }

    @Override
    public String comLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("遥控关闭阀门命令回复:\n");
        sb.append("   结果：").append(success ? "执行" : "失败").append("\n");
        return sb.toString();
    }

    @Override
    public String comLog(String code) {
        return null;
    }
}
