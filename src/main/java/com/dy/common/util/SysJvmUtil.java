/*
 * Collects heap figures from Runtime, plus the Java version and install path from system
 * properties, into JvmInfoVo. Byte counts are converted to decimal megabytes, and toString renders
 * the values as a report block.
 */
package com.dy.common.util;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Properties;

import lombok.Data;

public class SysJvmUtil {

	 	public static JvmInfoVo info() throws UnknownHostException {

	        JvmInfoVo vo = new JvmInfoVo();

	        Properties props = System.getProperties();

	        // totalMemory is the heap currently reserved, maxMemory is the ceiling it may grow to,
	        // and freeMemory is the unused part of totalMemory.
	        vo.setTotal(toMbytes(Runtime.getRuntime().totalMemory()));
	        vo.setMax(toMbytes(Runtime.getRuntime().maxMemory()));
	        vo.setFree(toMbytes(Runtime.getRuntime().freeMemory()));
	        vo.setVersion(props.getProperty("java.version"));
	        vo.setHome(props.getProperty("java.home"));
	        return vo;
	    }

	    private static double toMbytes(double value){
	        // Divides by 10^6, not 2^20, so 268435456 bytes becomes 268.435456.
	        return value / (1000 * 1000);
	    }

	    @Data
	    public static class JvmInfoVo {
	        // 当前JVM占用的内存总数(M)
	        public double total;

	        // JVM最大可用内存总数(M)
	        public double max;

	        // JVM空闲内存(M)
	        public double free;

	        // JDK版本
	        public String version;

	        // JDK路径
	        public String home;

	        @Override
	        public String toString() {
	            // The pattern keeps up to four decimals and drops trailing zeros, so 268.435456
	            // prints as 268.4355.
	            DecimalFormat df = new DecimalFormat("#.####");
	            StringBuilder sb = new StringBuilder();
	            sb.append("   JVM信息：\n");
	            sb.append("      JVM最大可用内存总数(M)：" + df.format(max) + "\n");
	            sb.append("      JVM占用的内存数(M)：" + df.format(total) + "\n");
	            sb.append("      JVM空闲内存数(M)：" + df.format(free) + "\n");
	            sb.append("      JDK版本：" + version + "\n");
	            sb.append("      JDK路径：" + home + "\n");
	            return sb.toString();
	        }
	    }
}
