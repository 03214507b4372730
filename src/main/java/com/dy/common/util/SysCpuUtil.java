/*
 * Measures CPU load through OSHI by reading the processor's cumulative tick counters twice and
 * turning their differences into rates. The rates go into CpuInfoVo, whose toString prints them as
 * an indented report block.
 */
package com.dy.common.util;

import lombok.Data;
import oshi.hardware.CentralProcessor;
import oshi.util.Util;

/**
 * CPU机器信息类
 */

public class SysCpuUtil {

	    //CPU数据收集间隔：1秒
	    private static final int OSHI_WAIT_SECOND = 1000;
	    
	    /**
	     * Samples the processor's cumulative tick counters twice, one second apart, and reports
	     * each rate as that interval's share of all ticks, from 0 to 1. The calling thread blocks
	     * for that second.
	     */
	    public static CpuInfoVo info(CentralProcessor processor) {
	        // CPU信息
	        long[] prevTicks = processor.getSystemCpuLoadTicks();
	        // The tick arrays are running totals since boot, so only the difference between two
	        // samples taken across this pause shows recent load.
	        Util.sleep(OSHI_WAIT_SECOND);
	        long[] ticks = processor.getSystemCpuLoadTicks();
	        // Each delta is the number of ticks that one tick type gained during the interval.
	        long nice = ticks[CentralProcessor.TickType.NICE.getIndex()] - prevTicks[CentralProcessor.TickType.NICE.getIndex()];
	        long irq = ticks[CentralProcessor.TickType.IRQ.getIndex()] - prevTicks[CentralProcessor.TickType.IRQ.getIndex()];
	        long softirq = ticks[CentralProcessor.TickType.SOFTIRQ.getIndex()] - prevTicks[CentralProcessor.TickType.SOFTIRQ.getIndex()];
	        long steal = ticks[CentralProcessor.TickType.STEAL.getIndex()] - prevTicks[CentralProcessor.TickType.STEAL.getIndex()];
	        long cSys = ticks[CentralProcessor.TickType.SYSTEM.getIndex()] - prevTicks[CentralProcessor.TickType.SYSTEM.getIndex()];
	        long user = ticks[CentralProcessor.TickType.USER.getIndex()] - prevTicks[CentralProcessor.TickType.USER.getIndex()];
	        long iowait = ticks[CentralProcessor.TickType.IOWAIT.getIndex()] - prevTicks[CentralProcessor.TickType.IOWAIT.getIndex()];
	        long idle = ticks[CentralProcessor.TickType.IDLE.getIndex()] - prevTicks[CentralProcessor.TickType.IDLE.getIndex()];
	        // The eight types are summed into the interval's total. For example, user 300, system
	        // 100, idle 550 and iowait 50 give a total of 1000. From those, totalRate is 0.45,
	        // sysRate 0.1, userRate 0.3, waitRate 0.05 and freeRate 0.55. Nice, irq, softirq and
	        // steal count as busy time but get no rate of their own. If no ticks advanced, the
	        // total is 0 and every rate is NaN.
	        long totalCpu = user + nice + cSys + idle + iowait + irq + softirq + steal;
	        CpuInfoVo vo = new CpuInfoVo();
	        // 核心数
	        vo.setCores(processor.getLogicalProcessorCount());
	        // 总的使用率
	        vo.setTotalRate((double) (totalCpu - idle) / totalCpu);
	        // CPU系统使用率
	        vo.setSysRate((double) cSys / totalCpu);
	        //CPU用户使用率
	        vo.setUserRate((double) user / totalCpu);
	        // CPU当前等待率
	        vo.setWaitRate((double) iowait / totalCpu);
	        // CPU当前空闲率
	        vo.setFreeRate((double) idle / totalCpu);
	        return vo;
	    }
	    
	    @Data
	    public static class CpuInfoVo {
	    	
	        // 核心数
	        public int cores;

	        // CPU总的使用率
	        public double totalRate;

	        // CPU系统使用率
	        public double sysRate;

	        // CPU用户使用率
	        public double userRate;

	        // CPU当前等待率
	        public double waitRate;

	        // CPU当前空闲率
	        public double freeRate;

	        /**
	         * The rates are printed as raw fractions, such as 0.45, not as percentages or rounded
	         * values.
	         */
	        @Override
	        public String toString() {
	            StringBuilder sb = new StringBuilder();
	            sb.append("   CPU信息：\n");
	            sb.append("      核心数：" + cores + "\n");
	            sb.append("      CPU总的使用率：" + totalRate + "\n");
	            sb.append("      CPU系统使用率：" + sysRate + "\n");
	            sb.append("      CPU用户使用率：" + userRate + "\n");
	            sb.append("      CPU当前等待率：" + waitRate + "\n");
	            sb.append("      CPU当前空闲率：" + freeRate + "\n");
	            return sb.toString();
	        }
	    }
}
