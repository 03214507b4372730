/*
 * Counts the controllers in a task by outcome, one int per category, plus an allOver flag. A new
 * instance starts with every counter zeroed by init.
 */
package com.dy.common.softUpgrade.state;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode()
public class UpgradeState {
    // 设置RTU总数
    public int rtuTotal;
    // 离线总数
    public int offLineTotal;
    // 未开始总数
    public int unStartTotal;
    // 正升级总数
    public int runningTotal;
    // 已结束总数
    public int overTotal;
    // 成功总数
    public int successTotal;
    // 失败总数
    public int failTotal;
    // 一包死总数
    public int dieOneTotal;
    // 多包死总数
    public int dieMultiTotal;

    // 升级失败：仍离线
    public int failOffTotal;
    // 升级失败：阀开失败
    public int failOpenTotal;

    // 是否全部结束
    public Boolean allOver;

    /**
     * Delegates to init so a new instance and a reset one start from the same values. Without it,
     * the Boolean allOver would start as null rather than false.
     */
    public UpgradeState() {
        init();
    }

    /**
     * Public, so a holder can zero an existing instance in place instead of replacing it. Every
     * counter returns to 0 and allOver returns to false.
     */
    public void init() {
        this.rtuTotal  = 0;
        this.offLineTotal = 0;
        this.unStartTotal = 0;
        this.runningTotal = 0;
        this.overTotal = 0;
        this.successTotal = 0;
        this.failTotal = 0;

        this.dieOneTotal = 0;
        this.dieMultiTotal = 0;
        this.failOffTotal = 0;
        this.failOpenTotal = 0;
        this.allOver = false;
    }

    /**
     * Prints every counter with its label, one per line, in declaration order, ending with allOver
     * as true or false.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("升级状态");
        sb.append("    \n设置RTU总数："+this.rtuTotal);
        sb.append("    \n离线RTU总数："+this.offLineTotal);
        sb.append("    \n未开始总数："+this.unStartTotal);
        sb.append("    \n正升级总数："+this.runningTotal);
        sb.append("    \n已结束总数："+this.overTotal);
        sb.append("    \n成功总数："+this.successTotal);
        sb.append("    \n失败总数："+this.failTotal);
        sb.append("    \n一包死失败总数："+this.dieOneTotal);
        sb.append("    \n多包死失败总数："+this.dieMultiTotal);
        sb.append("    \n离线失败总数："+this.failOffTotal);
        sb.append("    \n阀开失败总数："+this.failOpenTotal);
        sb.append("    \n全结束："+this.allOver);

        return sb.toString();
    }
}
