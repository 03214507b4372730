/*
 * Carries the success flag of an upgrade reply and prints it as a labelled line whose result word
 * depends only on that flag.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpDataVo;

public class DataCd960XVo implements UpDataVo
{
    /**
     * 结果
     */
    public boolean success;
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("   升级应答:\n");
        sb.append("      结果：").append(success?"正确":"错误").append("\n");
        return sb.toString();
    }
}
