/*
 * Gathers the host name and IP from IPUtils, and the OS name, architecture and working directory
 * from JVM system properties, into SysInfoVo. Its toString lays these out as an indented report
 * block.
 */
package com.dy.common.util;

import java.util.Properties;

import lombok.Data;

/**
 * 系统信息
 */

public class SysSysUtil {
	 public static SysInfoVo info() {
	        SysInfoVo vo = new SysInfoVo();
	        Properties props = System.getProperties();
	        vo.setComputerName(IPUtils.getHostName());
	        vo.setComputerIp(IPUtils.getHostIp());
	        // getProperty returns null for an absent key, and toString would then print the text
	        // "null".
	        vo.setOsName(props.getProperty("os.name"));
	        vo.setOsArch(props.getProperty("os.arch"));
	        // user.dir is the JVM's working directory, which the report labels as the project
	        // path.
	        vo.setUserDir(props.getProperty("user.dir"));
	        return vo;
	    }
	 	@Data
	    public static class SysInfoVo {

	        // 主机名称
	        public String computerName;

	        // 主机IP地址
	        public String computerIp;

	        // 项目路径
	        public String userDir;

	        // 操作系统名称(Windows/Linux等)
	        public String osName;

	        // 操作系统架构
	        public String osArch;

	        @Override
	        public String toString() {
	            StringBuilder sb = new StringBuilder();
	            sb.append("   系统信息：\n");
	            sb.append("      主机名称：" + computerName + "\n");
	            sb.append("      主机IP：" + computerIp + "\n");
	            sb.append("      项目路径：" + userDir + "\n");
	            sb.append("      操作系统：" + osName + "\n");
	            sb.append("      系统架构：" + osArch + "\n");
	            return sb.toString();
	        }
	    }
}
