/*
 * Carries one downlink command's inputs to the code handler. The driver clears it and then fills
 * it through setValue on every createCommand, so between calls it holds no command data.
 */
package com.dy.common.mw.protocol.p206V202404;

import com.dy.common.mw.protocol.CodeParseParams;

/**
 * 解析下行数据协议时，需要的参数封装类
 */
public class ParseParamsForDownV202404 implements CodeParseParams {

    // 命令回复的目的地url
    public String rtuResultSendWebUrl;

    // 协议名称、协议版本
    public String protocolName;
    public Short protocolVersion;

    // 控制器地址
    public String rtuAddr;

    // 命令编号、命令功能码
    public String commandId;
    public String commandCode;

    // 协议特定数据
    public Object param;
    public Object attachment;

    /**
     * 清空数据
     */
    public void clear() {
        // rtuResultSendWebUrl 不清空

        protocolName = null;
        // clear resets every field except rtuResultSendWebUrl; setValue overwrites that field on
        // every use.
        protocolVersion = null;
        rtuAddr = null;
        commandId = null;
        commandCode = null;
        param = null;
        attachment = null;
    }

    /**
     * 设置数据
     */
    public void setValue(
            String rtuResultSendWebUrl,

            String protocolName,
            Short protocolVersion,
            String rtuAddr,
            String commandId,
            String commandCode,
            Object param,
            Object attachment
    ){
        // Stores the references as given, so param and attachment are the command's own objects.
        this.rtuResultSendWebUrl = rtuResultSendWebUrl;

        this.protocolName = protocolName;
        this.protocolVersion = protocolVersion;
        this.rtuAddr = rtuAddr;
        this.commandId = commandId;
        this.commandCode = commandCode;
        this.param = param;
        this.attachment = attachment;
    }
}
