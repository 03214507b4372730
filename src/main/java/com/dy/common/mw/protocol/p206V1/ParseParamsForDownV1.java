/*
 * Carries one downlink command's fields to the code parser. DriverV1 keeps a single instance and
 * clears and refills it on every createCommand call.
 */
package com.dy.common.mw.protocol.p206V1;

import com.dy.common.mw.protocol.CodeParseParams;

public class ParseParamsForDownV1 implements CodeParseParams {
    public String rtuResultSendWebUrl ;
    public String protocolName ;
    /**
     * Either the command's own version or the protocol constant, chosen by DriverV1.
     */
    public Short protocolVersion ;
    public String rtuAddr ;

    public String commandId ;
    public String commandCode ;
    public Object param ;//命令参数
    public Object attachment ;//命令附件

    /**
     * rtuResultSendWebUrl is not reset here; setValue overwrites it on the next call.
     */
    public void clear(){
        this.protocolName = null ;
        this.protocolVersion = null ;
        this.rtuAddr = null ;
        this.commandId = null ;
        this.commandCode = null ;
        this.param = null ;
        this.attachment = null ;
    }

    public void setValue(
            String rtuResultSendWebUrl ,
            String protocolName ,
            Short protocolVersion,
            String rtuAddr,
            String commandId,
            String commandCode,
            Object param ,
            Object attachment
            ){

        this.rtuResultSendWebUrl =  rtuResultSendWebUrl ;
        this.protocolName = protocolName ;
        this.protocolVersion = protocolVersion ;
        this.rtuAddr = rtuAddr ;

        this.commandId = commandId ;
        this.commandCode = commandCode ;
        this.param = param ;
        this.attachment = attachment ;
    }
}
