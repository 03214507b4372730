package com.dy.common.mw.protocol.p206V2;

import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;

/**
 * {@link #protocolName}
 * {@link #protocolVersion}
 * {@link #rtuAddr}
 * {@link #upCode}
 * {@link #upHex}
 * {@link #upBuffer}
 * {@link #data}
 */
public class ParseParamsForUpV2 implements CodeParseParams
{

    public String protocolName;//协议名 p206 p97
    public Short protocolVersion; //协议版本 0x01
    public String rtuAddr;//控制器地址
    public String upCode;//上行功能码
    public String upHex;//原始数据的hex值
    public byte[] upBuffer;//原始完整数据的byte[]数据
    public Data data;

    /**
     * Clears every field, so a parser reading after clear sees only nulls.
     */
    public void clear()
    {
        this.protocolName = null;
        this.protocolVersion = null;
        this.rtuAddr = null;
        this.upCode = null;
        this.upHex = null;
        this.upBuffer = null;
        this.data = null;
    }

    /**
     * The buffer and Data are stored by reference, so changes made by the code parser are visible
     * to the driver's Data.
     */
    public void setValue(String protocolName, Short protocolVersion, String rtuAddr, String upCode, String upHex, byte[] upBuffer, Data data)
    {
        this.protocolName = protocolName;
        this.protocolVersion = protocolVersion;
        this.rtuAddr = rtuAddr;
        this.upCode = upCode;
        this.upHex = upHex;
        this.upBuffer = upBuffer;
        this.data = data;
    }
}
