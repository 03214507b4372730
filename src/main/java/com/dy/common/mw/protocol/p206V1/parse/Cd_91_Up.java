/*
 * Handles the RTU's reply to command 91, which carries no application data, so decoding does
 * nothing and para.data passes on unchanged. The frame is logged, wrapped in a MidResultFromRtu
 * flagged as a command response, handed to the callback with any DataV1 sub-data, and returned
 * alone; unlike the report handler for code 84, it builds no confirm frame.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.DataV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForUpV1;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "91")
public class Cd_91_Up implements CodeParse {
    private static final Logger _log = LogManager.getLogger(Cd_91_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        final ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        //
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
        if (bsLen > 0) this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
        //
        _log.info("\n分析命令应答数据<" + CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());
        //
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        //
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        //
        midRs.reportOrResponse_trueOrFalse = false;
        //
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);
        //
        return new MidResult[]{midRs};
    }

    /**
     * The body is empty, yet parse still calls it whenever the parsed length is positive.
     */
    protected void doParse(final byte[] bs, final int bsLen, String dataCode, Data data) throws Exception {
        //（没有应用层数据区）
    }
}
