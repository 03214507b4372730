/*
 * Reads total and available physical memory from OSHI's GlobalMemory and reports total, used and
 * free memory in decimal gigabytes through MemInfoVo.
 */
package com.dy.common.util;

import java.text.DecimalFormat;

import lombok.Data;
import oshi.hardware.GlobalMemory;

/* 
 * 内存信息
 */
public class SysMemoryUtil {

	public static MemInfoVo info(GlobalMemory memory) {
    	MemInfoVo vo = new MemInfoVo();
        vo.setTotal(toGbytes(memory.getTotal()));
        // Used memory is derived as total minus available, so 16e9 total with 6e9 available
        // reports 10.
        vo.setUsed(toGbytes(memory.getTotal() - memory.getAvailable()));
        vo.setFree(toGbytes(memory.getAvailable()));
        return vo;
    }
	
    private static double toGbytes(double value){
        // Divides by 10^9, so 17179869184 bytes shows as 17.1799 rather than 16.
        return value / (1000 * 1000 * 1000);
    }

    @Data
    public static class MemInfoVo {

        //总内存
        public double total;

        // 已用内存
        public double used;

        // 剩余内存
        public double free;

        @Override
        public String toString() {
            // Prints at most four decimals with trailing zeros dropped.
            DecimalFormat df = new DecimalFormat("#.####");
            StringBuilder sb = new StringBuilder();
            sb.append("   内存信息：\n");
            sb.append("      内存总量(G)：" + df.format(total) + "\n");
            sb.append("      已用内存(G)：" + df.format(used) + "\n");
            sb.append("      剩余内存(G)：" + df.format(free) + "\n");
            return sb.toString();
        }
    }
}
