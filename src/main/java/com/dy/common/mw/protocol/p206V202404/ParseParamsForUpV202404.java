/*
 * Carries one uplink frame's inputs to the code handler. The driver clears it and then fills it
 * through setValue on every parseData, so the handler sees only the current frame.
 */
package com.dy.common.mw.protocol.p206V202404;

import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;

/**
 * 解析上行数据协议时，需要的参数封装类
 */
public class ParseParamsForUpV202404 implements CodeParseParams {

    // 协议名称、协议版本
    public String protocolName;
    public Short protocolVersion;

    // 控制器地址
    public String rtuAddr;

    // 上行功能码、上行数据Hex文本
    public String upCode;
    public String upHex;

    // 上行数据byte[]
    public byte[] upBuffer;

    // 上行命令解析的数据(此过程中可能会改变，不需Clone）
    public Data data;

    /**
     * 清空数据
     */
    public void clear() {
        protocolName = null;
        protocolVersion = null;
        rtuAddr = null;
        upCode = null;
        upHex = null;
        upBuffer = null;
        data = null;
    }

    /**
     * 设置数据
     */
    public void setValue(
        String protocolName,
        Short protocolVersion,
        String rtuAddr,
        String upCode,
        String upHex,
        byte[] upBuffer,
        Data data) {
        this.protocolName = protocolName;
        this.protocolVersion = protocolVersion;
        this.rtuAddr = rtuAddr;
        this.upCode = upCode;
        this.upHex = upHex;
        this.upBuffer = upBuffer;

        // This is the same Data instance the driver returns to callers, so changes the handler
        // makes to it are seen there.
        this.data = data;
    }
}
