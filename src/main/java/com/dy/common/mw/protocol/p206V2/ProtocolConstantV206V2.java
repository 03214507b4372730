/*
 * Holds the fixed values of the 206 v2 protocol. The name, version, priority and minimum lengths
 * feed the annotation on PrefixedDataAvailableV2. The other fields give the head and tail bytes,
 * part lengths and byte positions for regular frames and for UG special frames. The regular-frame
 * positions are chained from headFlag2Index, so moving it shifts every later position.
 */
package com.dy.common.mw.protocol.p206V2;

public class ProtocolConstantV206V2 {
    public static final String protocolName = "p206V2";
    public static final short protocolVer = 2;
    public static final int priority = 3;
    /**
     * Used as onLineDataMinLength in the annotation on PrefixedDataAvailableV2.
     */
    public static final int onLineDataMinLength = 18;
    public static final int headMinLength = 4;

    //常规帧基本结构（字节位置）：
    // 起始符1(0) 数据长度(1) 版本(2) 起始符2(3) 控制码(4) RTU地址1(5~7) RTU地址2(8~9) 识别码(10) 数据(11...) CS 尾
    public static final byte P_Head_Byte = (byte) 0x68;//0x68用byte表示
    public static final byte P_Tail_Byte = (byte) 0x16;//0x16用byte表示
    public static final byte P_Default_mode = 0x00;
    public static final String P_Head_Hex = "68";//0x68的Hex表示
    public static final String P_Tail_Hex = "16";//0x16的Hex表示
    //帧非数据部分（非正文内容部分）长度
    public static final byte lenHead2ctrl = 4;//帧头部到控制码的长度，方便入库时，对数据部分进行截取。
    /**
     * Equals dataIndex: bytes 0 to 10 come before the data.
     */
    public static final byte lenHead2Code = 11;//帧头部到识别码的总长度。
    public static final byte lenTail = 2;//帧尾长度
    public static final byte lenCtrl = 1;//控制码长度
    /**
     * RTU address 1 (3 bytes) plus RTU address 2 (2 bytes).
     */
    public static final byte lenRtuAddr = 5;//总RTU地址长度

    //常规控制帧各部分字节位置
    public static final int headFlag1Index = 0;//起始符1
    public static final int headFlag2Index = 3;//起始符2
    public static final int dataLenIndex = 1;//数据长度
    public static final int versionIndex = 2;//数据帧版本
    /**
     * The chain resolves to control code 4, address 1 at 5 to 7, address 2 at 8 to 9,
     * identification code 10 and data from 11, matching the layout comment above.
     */
    public static final int ctrlIndex = headFlag2Index+1;//控制码
    public static final int rtuAddr1Index_start = ctrlIndex+1;//RTU地址1，起始位置
    public static final int rtuAddr1Index_end = rtuAddr1Index_start+2;//RTU地址1，终点位置
    public static final int rtuAddr2Index_start = rtuAddr1Index_end+1;//RTU地址2，起始位置
    public static final int rtuAddr2Index_end = rtuAddr2Index_start+1;//RTU地址2，终点位置
    public static final int codeIndex = rtuAddr2Index_end+1;//识别码，起始位置
    public static final int dataIndex = codeIndex+1;//数据正文内容，起始位置
    public static final String vsCardAddr = "00000000";//虚拟卡号地址

    //UG特殊帧信息
    public static final byte UG_P_Head_Byte = (byte) 0xAA;//0xAA用byte表示
    public static final byte UG_P_Tail_Byte = (byte) 0x16;//0x16用byte表示
    //帧非数据部分（非正文内容部分）长度
    public static final byte UG_lenCmd = 2;//帧长
    public static final byte UG_lenRtuAddr = 6;//总RTU地址长度
    public static final byte UG_lenHead2Cmd = 4;//帧头到命令码的长度
    public static final byte UG_lenTail = 3;//帧尾长度
    public static final int UG_codeIndex = 4;//识别码，起始位置
    /**
     * Resolves to 12, directly after the 8 bytes starting at UG_codeIndex.
     */
    public static final int UG_dataIndex = UG_codeIndex + 8;//数据正文内容，起始位置
    //数据解析使用信息
    public static final byte UG_lenHead2RtuAddr = 12;//帧头到RTU地址结束的长度
    public static final int UG_dataLenIndex_start = 1;
    public static final int UG_dataLenIndex_end = 2;
    /**
     * Positions 6 to 11 give the 6 bytes of UG_lenRtuAddr, and ending at 11 makes 12 bytes from
     * the head, the value of UG_lenHead2RtuAddr.
     */
    public static final int UG_rtuAddrIndex_start = 6;
    public static final int UG_rtuAddrIndex_end = 11;
}
