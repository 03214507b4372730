/*
 * Classifies an online frame by its head bytes. Result 0 means the head check gave no usable
 * answer, 2 means the frame is not p206, and 1 means it is p206, with the RTU address parsed using
 * the frame-type flag.
 */
package com.dy.common.mw.protocol.p206V1;

import com.dy.common.mw.protocol.AnnotationOnLine;
import com.dy.common.mw.protocol.OnLine;

@AnnotationOnLine(enable = true, protocolName = ProtocolConstantV206V1.protocolName, protocolVersion = ProtocolConstantV206V1.protocolVer, priority = ProtocolConstantV206V1.priority)
public class OnLineV1 implements OnLine {


    @Override
    public OnLineResult parse(byte[] upBuf) throws Exception {
        OnLineResult olr = new OnLineResult() ;
        CommonV1 cp = new CommonV1() ;

        // Element 0 says whether the bytes belong to this protocol. Element 1 gives the frame
        // variant, which parseRtuAddr needs to locate the address.
        Boolean[] isThis_p206Pgu = cp.isThisProtocolHead(upBuf) ;

        //失败
        if(null == isThis_p206Pgu || isThis_p206Pgu.length != 2 ){
            // Anything other than a two-element array counts as failure, including a null return.
            olr.result = 0 ;
            olr.rtuAddr = null ;
        }
        //不是为p206
        else if(!isThis_p206Pgu[0]){
            olr.result = 2 ;
            olr.rtuAddr = null ;
        //是为p206
        }else{
            olr.result = 1 ;
            olr.rtuAddr = cp.parseRtuAddr( upBuf, isThis_p206Pgu[1]) ;
            olr.protocolName = ProtocolConstantV206V1.protocolName ;
            olr.protocolVersion = ProtocolConstantV206V1.protocolVer ;
        }

        return olr ;
    }
}
