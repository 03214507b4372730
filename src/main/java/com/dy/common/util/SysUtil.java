/*
 * Gathers a snapshot of the host and the running JVM into one InfoVo and renders it as indented
 * text. info creates one oshi SystemInfo and passes its processor, its memory and its operating
 * system to the per-area helpers; the system and JVM sections come from helpers that take no
 * argument. main only prints the result.
 */
package com.dy.common.util;

import java.util.LinkedList;

import lombok.Data;
import oshi.SystemInfo;
import oshi.hardware.HardwareAbstractionLayer;

/**
 * 系统硬件信息获取
 */

public class SysUtil {

    /**
     * Any exception from a helper propagates, so no partly filled InfoVo is returned.
     */
    public static InfoVo info() throws Exception{
        InfoVo vo = new InfoVo();
        SystemInfo si = new SystemInfo();
        HardwareAbstractionLayer hal = si.getHardware();
        vo.cpuInfoVo =SysCpuUtil.info(hal.getProcessor()) ;
        vo.memInfoVo = SysMemoryUtil.info(hal.getMemory());
        vo.sysInfoVo = SysSysUtil.info();
        vo.jvmInfoVo = SysJvmUtil.info();
        vo.sysFiles = SysFileSysUtil.info(si.getOperatingSystem());
        return vo;
    }

    @Data
    public static class InfoVo{
        
        
        /**CPU信息 */
        public SysCpuUtil.CpuInfoVo cpuInfoVo;
        
        /**JVM 默认信息 */
        public SysJvmUtil.JvmInfoVo jvmInfoVo;

        /**内存信息 */
        public SysMemoryUtil.MemInfoVo memInfoVo;

        /**磁盘信息 */
        public LinkedList<SysFileSysUtil.SysFile> sysFiles ;

        public SysSysUtil.SysInfoVo sysInfoVo;
       
        @Override
        public String toString(){
            StringBuilder sb = new StringBuilder();
            sb.append("系统信息：").append("\n");
            // A missing section still yields a line holding only two spaces, which keeps the
            // layout fixed.
            sb.append("  " + (cpuInfoVo!=null?cpuInfoVo.toString():"") +"\n");
            sb.append("  "+ (jvmInfoVo!=null?jvmInfoVo.toString():"")+"\n");
            sb.append("  " + (memInfoVo!=null?memInfoVo.toString():"")+"\n");
            // Each file system gets its own line; a null or empty list writes none.
            if(sysFiles!=null && sysFiles.size()>0){
                for(SysFileSysUtil.SysFile f:sysFiles){
                    sb.append("  " + f.toString()+"\n");
                }
            }
            sb.append("  "+ (sysInfoVo!=null?sysInfoVo.toString():"")+"\n");
            return sb.toString();
        }
    }

    public static void main(String[] args)throws Exception {
        
        InfoVo vo = info();
        System.out.println(vo.toString());

    }
}
