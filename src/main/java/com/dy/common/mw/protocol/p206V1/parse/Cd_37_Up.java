/*
 * Decodes the RTU's answer to command 37, a period in seconds, into a DataCd37And67Vo. parse gets
 * the data length from CommonV1, calls doParse only when that length is positive, and logs the
 * result. It then builds a MidResultFromRtu marked as a response and passes the decoded object to
 * the callback before returning it alone in an array.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd37And67Vo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "37")
public class Cd_37_Up implements CodeParse {
    private final static Logger log = LogManager.getLogger(Cd_37_Up.class);


    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);

        // With a non-positive length nothing is decoded, and the callback gets the existing
        // DataV1.subData, which may be null.
        if (bsLen > 0) {
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }


        log.info("\n分析命令应答数据<" + CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());


        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = false;

        // The response flag set just above is the value passed to the callback, so both carry
        // false.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);

        return new MidResult[]{midRs};
    }


    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd37And67Vo cdData = new DataCd37And67Vo();
        dataV1.subData = cdData;


        // Data starts after the 10-byte header. The period is read as a little-endian short, so 2C
        // 01 decodes to 300, the inverse of what Cd_37_Down writes.
        int index = 10;
        int second = ByteUtilUnsigned.bytes2Short_LE(bs, index);
        cdData.second = second;

    }


}
