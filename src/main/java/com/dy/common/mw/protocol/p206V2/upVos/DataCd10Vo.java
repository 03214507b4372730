/*
 * Holds the new device address reported after a set-address command, printed both for display and
 * for the command log.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpComResVo;
import lombok.Data;

@Data
public class DataCd10Vo implements UpComResVo {
    public String newRtuAddr;


    public String toString(){
        StringBuilder sb=new StringBuilder();

        sb.append("   设置RTU地址应答:\n");
        sb.append("      新地址：").append(newRtuAddr).append("\n");

        return sb.toString();
    }

    @Override
    public String comLog() {
        StringBuilder sb=new StringBuilder();

        sb.append("设置RTU地址命令回复:\n");
        sb.append("   地址：").append(newRtuAddr).append("\n");

        return sb.toString();
    }
    /**
     * Ignores code and returns null; the log text for this reply comes from comLog().
     */
    @Override
    public String comLog(String code) {
        return null;
    }
}
