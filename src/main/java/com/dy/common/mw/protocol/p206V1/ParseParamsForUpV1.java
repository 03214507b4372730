/*
 * Carries one uplink frame and its target Data object to the code parser. DriverV1 keeps one
 * instance and clears and refills it on every parseData call.
 */
package com.dy.common.mw.protocol.p206V1;

import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;

public class ParseParamsForUpV1 implements CodeParseParams{
    public String protocolName ;
    public Short protocolVersion ;
    public String rtuAddr ;
    public String upCode ;
    public String upHex ;
    /**
     * Stores a reference to the caller's array; nothing is copied.
     */
    public byte[] upBuffer ;
    /**
     * The Data object the parser fills; its subData is the DataV1 created by DriverV1.
     */
    public Data data ;

    public void clear(){
        this.protocolName = null ;
        this.protocolVersion = null ;
        this.rtuAddr = null ;
        this.upCode = null ;
        this.upHex = null ;
        this.upBuffer = null ;
        this.data = null ;
    }

    public void setValue(
            String protocolName ,
            Short protocolVersion,
            String rtuAddr,
            String upCode,
            String upHex,
            byte[] upBuffer ,
            Data data
            ){

        this.protocolName = protocolName ;
        this.protocolVersion = protocolVersion ;
        this.rtuAddr = rtuAddr ;
        this.upCode = upCode ;
        this.upHex = upHex ;
        this.upBuffer = upBuffer ;
        this.data = data ;
    }
}
