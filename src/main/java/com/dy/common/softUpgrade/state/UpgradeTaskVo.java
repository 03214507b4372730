/*
 * Carries one software-upgrade task: the program file (name, storage and overwrite start
 * addresses, data as Base64 and as raw bytes, computed byte count and CRC16), the target
 * controller addresses and a status callback URL. Lombok @Data generates the accessors, equals and
 * hashCode, while toString is written by hand for multi-line logging.
 */
package com.dy.common.softUpgrade.state;

import java.util.List;

import lombok.Data;

@Data
public class UpgradeTaskVo {
    /**
     * 任务ID
     */
    public String id;
    /**
     * 升级文件名称
     */
    public String softFileName;
    /**
     * 升级程序存储地址
     */
    public String softStoreAddr;
    /**
     * 程序升级覆盖起始地址
     */
    public String softStartAddr;
    /**
     * 有效升级程序字节数(Base64编码)
     */
    public String softFileData64;
    /**
     * 有效升级程序字节数组
     */
    public byte[] softFileData;
    /**
     * 升级程序字节数
     */
    public Integer softBytesCalculate;
    /**
     * 升级程序校验crc16
     */
    public Integer softByteSrc16;
    /**
     * 升级控制器列表
     */
    public List<String> rtuAddrList;
    /**
     * 升级状态通知地址
     */
    public String callbackWebUrl;

    @Override
    public String toString() {
        // Prints the Base64 text but not the raw byte array; rtuAddrList must be non-null here,
        // since its size is printed.
        return "升级任务:   升级任务ID=" + id +
                "\n   升级程序文件名=" + softFileName +
                "\n   升级程序存放地址=" + softStoreAddr +
                "\n   程序覆盖起始地址=" + softStartAddr +
                "\n   有效升级程序字节数(base64)=" + softFileData64 +
                "\n   公式计算程序字节数=" + softBytesCalculate +
                "   程序CRC16校验值=" + softByteSrc16 +
                "\n   升级控制器数量=" + rtuAddrList.size() +
                "\n   升级状态通知URL=" + callbackWebUrl + "\n";
    }
}
