/*
 * Tells whether a connection's first uplink bytes belong to this protocol. Result 0 means a null
 * buffer that can't be judged, 1 means a match, with the controller address and protocol
 * name/version filled in, and 2 means a different protocol.
 */
package com.dy.common.mw.protocol.p206V202404;

import com.dy.common.mw.protocol.AnnotationOnLine;
import com.dy.common.mw.protocol.OnLine;

/**
 * 在线驱动
 */
@AnnotationOnLine(enable = true, protocolName = "p206V202404", protocolVersion = (short)201, priority = 1)
public class OnLineV202404 implements OnLine {

    @Override
    public OnLineResult parse(byte[] upBuf) throws Exception {
        OnLineResult olr = new OnLineResult();
        CommonV202404 cp = new CommonV202404();
        Boolean flag = cp.isThisProtocolHead(upBuf);

        if(flag==null){
            olr.result = 0;
            olr.rtuAddr=null;
        } else{
            if(flag){
                olr.result = 1;
                // The address is read only after the head matched, since the fixed offsets assume
                // this frame layout.
                olr.rtuAddr = cp.parseRtuAddr(upBuf);
                olr.protocolName = "p206V202404";
                olr.protocolVersion = (short)201;
            } else{
                olr.result = 2;
                olr.rtuAddr=null;
            }
        }

        return olr;// 必须返回对象
    }
}
