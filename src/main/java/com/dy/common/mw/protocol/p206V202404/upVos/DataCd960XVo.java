/*
 * Carries the result of an upgrade reply as one flag and prints it as 正确 (correct) when true, else
 * 错误 (wrong).
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.UpDataVo;

public class DataCd960XVo implements UpDataVo
{
    public boolean success;
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("   升级应答:\n");
        sb.append("      结果：").append(this.success ? "正确" : "错误").append("\n");
        
        return sb.toString();
    }
}
