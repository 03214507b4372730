/*
 * Carries the result of an upgrade response and formats it as a short log block.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;

public class DataCd960XVo implements UpDataVo {

    /**
     * <p>升级结果 true-正确，false-错误
     */
    public boolean success;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("   升级应答:\n");
        // Because success is a primitive, an unset flag reads false and prints 错误.
        sb.append("      结果：").append(success ? "正确" : "错误").append("\n");
        return sb.toString();
    }

}
