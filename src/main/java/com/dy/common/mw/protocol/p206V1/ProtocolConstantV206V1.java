/*
 * Constants for p206 version 1, covering two frame variants: one with head byte 0x68 and one with
 * head byte 0xAA, both ending in tail byte 0x16. They give byte offsets and field lengths for the
 * length, control, address, function code and data fields, and the name, version and priority used
 * by the annotations.
 */
package com.dy.common.mw.protocol.p206V1;

public class ProtocolConstantV206V1 {
    public static final String protocolName    = "p206V1" ;

    /**
     * Also the fallback version that DriverV1 uses when a command carries none.
     */
    public static final short  protocolVer      = 1;
    public static final int    priority         = 2 ;//protocol priority

    public static final int    onLineDataMinLength  = 13   ;//上线数据最少字节长度
    public static final int    headMinLength        = 4    ;//Least number of bytes in the head of a data frame to resolve the data frame length

    // p206 param
    public static final byte P_Head_Byte = 0x68 ;
    public static final byte P_Tail_Byte = 0x16 ;
    public static final byte P_Default_mode = 0x00 ;

    public static final String  P_Head_Hex = "68" ;

    public static final String  P_Tail_Hex = "16" ;

    public static final byte   lenHead2ctrl = 3;
    /**
     * Equals dataIndex: the fields before the data take 10 bytes, with the function code at offset
     * 9.
     */
    public static final byte   lenHead2Code = 10 ;
    public static final byte   lenTail  = 2;

    public static final byte   lenCtrl  = 1 ;
    public static final byte   lenRtuAddr = 5 ;

    //数据帧的长度下标
    public static final int    dataLenIndex = 1;

    public static final int    ctrlIndex = 3;

    /**
     * The two address ranges are inclusive: 4 to 6 gives 3 bytes and 7 to 8 gives 2 bytes, 5 in
     * all, which matches lenRtuAddr.
     */
    public static final int    rtuAddr1Index_start = 4;
    public static final int    rtuAddr1Index_end = 6;

    public static final int    rtuAddr2Index_start = 7;
    public static final int    rtuAddr2Index_end = 8;

    public static final int    codeIndex = 9;

    public static final int    dataIndex = 10;

    public static final String vsCardAddr = "00000000" ;//虚拟卡地址

    // UG param
    public static final byte UG_P_Head_Byte = (byte)0xAA;
    public static final byte UG_P_Tail_Byte = P_Tail_Byte ;

    public static final int    UG_codeIndex = 4;

    public static final int    UG_dataIndex = 12;

    /**
     * The 0xAA variant's length field spans two bytes, offsets 1 and 2, matching UG_lenCmd.
     */
    public static final int    UG_dataLenIndex_start = 1 ;
    public static final int    UG_dataLenIndex_end = 2 ;

    /**
     * Inclusive range 6 to 11 is 6 bytes, matching UG_lenRtuAddr. It ends right before
     * UG_dataIndex 12, which equals UG_lenHead2RtuAddr.
     */
    public static final int    UG_rtuAddrIndex_start = 6;
    public static final int    UG_rtuAddrIndex_end = 11;

    public static final byte  UG_lenCmd = 2;//aa后，第一个数据长度

    public static final byte   UG_lenRtuAddr = 6 ;
    public static final byte  UG_lenHead2Cmd = 4;//功能码前的总字段数
    public static final byte   UG_lenTail  = 3;
    public static final byte   UG_lenHead2RtuAddr = 12;
}
