/*
 * Carries one downstream command's values from DriverV2.createCommand to the function-code parser;
 * the driver keeps a single instance and overwrites it for every command.
 */
package com.dy.common.mw.protocol.p206V2;

import com.dy.common.mw.protocol.CodeParseParams;

public class ParseParamsForDownV2 implements CodeParseParams
{
    public String rtuResultSendWebUrl;
    public String protocolName;//协议名 p206 p97
    public Short protocolVersion; //协议版本 0x01
    public String rtuAddr;//控制器地址
    public String commandId;
    public String commandCode;
    public Object param;
    public Object attachment;

    /**
     * Every field except rtuResultSendWebUrl is reset here; that URL keeps its last value until
     * the next setValue, which createCommand skips when the command's URL is empty.
     */
    public void clear()
    {
        this.protocolName = null;
        this.protocolVersion = null;
        this.rtuAddr = null;
        this.commandId = null;
        this.commandCode = null;
        this.param = null;
        this.attachment = null;
    }

    public void setValue(String rtuResultSendWebUrl, String protocolName, Short protocolVersion, String rtuAddr, String commandId, String commandCode, Object param, Object attachment)
    {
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
