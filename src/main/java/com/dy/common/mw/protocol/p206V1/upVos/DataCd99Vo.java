/*
 * Holds the virtual card number and success flag from a reply to a valve-open command that closes
 * on a timer. Lombok @Data generates accessors, equals and hashCode, and the explicit toString
 * overrides Lombok's version.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd99Vo implements UpComResVo
{
    /**
     * 虚拟卡号
     */
    public String cardNo;
    /**
     * 结果
     */
    public boolean success;

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("   定时关阀式开阀应答:\n");
        sb.append("      虚拟卡号：").append(cardNo).append("\n");
        sb.append("      结果：").append(success?"执行":"失败").append("\n");
        return sb.toString();
    }

    /**
     * Mirrors toString under a command-reply heading with a three-space indent for the two fields.
     */
    @Override
    public String comLog()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("定时关阀式开阀命令回复:\n");
        sb.append("   虚拟卡号：").append(cardNo).append("\n");
        sb.append("   结果：").append(success?"执行":"失败").append("\n");
        return sb.toString();
    }

    /**
     * Returns null whatever code is passed.
     */
    @Override
    public String comLog(String code)
    {
        return null;
    }

}
