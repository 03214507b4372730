/*
 * Decides whether an incoming buffer is a p206V2 frame using CommonV2.isThisProtocolHead. Result 1
 * means the head was accepted and address and version are filled in, 2 means the head was
 * rejected, and 0 covers a null buffer.
 */
package com.dy.common.mw.protocol.p206V2;

import com.dy.common.mw.protocol.AnnotationOnLine;
import com.dy.common.mw.protocol.OnLine;

@AnnotationOnLine(enable = true, protocolName = "p206V2", protocolVersion = 2, priority = 3)
public class OnLineV2 implements OnLine
{
    @Override
    public OnLineResult parse(byte[] upBuf) throws Exception
    {
        OnLineResult olr = new OnLineResult();

        CommonV2 cp = new CommonV2();
        Boolean[] isThis_p206Pgu = cp.isThisProtocolHead(upBuf);
        if (isThis_p206Pgu != null && isThis_p206Pgu.length == 2)
        {
            if (!isThis_p206Pgu[0])//错包
            {
                //检查是否是乱码，是否是错包
                olr.result = 2;
                olr.rtuAddr = null;
            } else//正确包
            {
                olr.result = 1;
                // parseRtuAddr joins BCD bytes 5 to 7 with a little-endian short at bytes 8 and 9
                // padded to six digits, so 123 becomes "000123".
                olr.rtuAddr = cp.parseRtuAddr(upBuf);
                olr.protocolName = "p206V2";
                olr.protocolVersion = cp.parseVersion(upBuf);
            }
        } else//解析失败
        {
            olr.result = 0;
            olr.rtuAddr = null;
        }


        return olr;
    }
}
