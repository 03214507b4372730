/*
 * Collects one parse result from HexFileParse: the line count, the 512-rounded size estimate, the
 * decoded bytes, per-line errors, 512-byte chunks with their summed length, and the CRC. toString
 * prints the counters and errors, then each chunk in hex, numbered from zero.
 */
package com.dy.common.softUpgrade.parse;

import cn.hutool.core.util.HexUtil;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class HexFileVo {
    public long totalLines = 0;
    public long calculateBytes = 0;

    public long realBytes;

    public byte[] bytes = new byte[0];
    //以512字节为单位分割
    public List<byte[]> listByte512 = new ArrayList<>();

    public long totalBytes512 = 0;

    /**
     * Boxed value that stays 0 until the CRC step runs, which stores 0xFFFF when there are no
     * chunks.
     */
    public Integer bytesCrc16 = 0;
    public List<String> errors = new ArrayList<>();
    @Override
    public String toString(){
        String s = "totalLines:" + totalLines+
                "\ncalculateBytes:" + calculateBytes +
                "\nrealBytes:" + realBytes+
                "\ntotalBytes512:"+ totalBytes512 +
                "\nbytesCrc16:" + bytesCrc16 +
                "\nerrors:"+ errors;
        if(listByte512.size() > 0){
            int counter = 0;
            for (byte[] bytes : listByte512) {
                s+= "\n"+ counter++ +":  " + HexUtil.encodeHexStr(bytes);
            }
        }
        return s;
    }
}
