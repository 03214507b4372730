/*
 * Decodes the RTU's reply to command 67, a single count of seconds, and passes it on. parse gets
 * the data length from the uplink buffer and calls doParse only if that length is positive. It
 * logs the decoded data and hands the decoded object to the callback. It then returns one
 * MidResultFromRtu flagged as a response. doParse attaches a DataCd37And67Vo to the DataV2 that
 * para.data must already contain.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.DataV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForUpV2;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd37And67Vo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "67")
public class Cd_67_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_67_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

        //获取数据长度
        int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);

        //解析各data
        if (bsLen > 0) {
            // With a zero or negative length nothing is decoded. The callback then receives the
            // DataV2's previous subData, possibly null.
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }

        log.info("\n分析命令应答数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr
                + ">:\n" + para.data.toString());
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = false;//应答

        //转发中间结果
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV2 dataV2 = (DataV2) data.getSubData();
        DataCd37And67Vo cdData = new DataCd37And67Vo();
        dataV2.subData = cdData;

        // The seconds value is an unsigned 16-bit little-endian number at offsets 11 and 12. For
        // example, bytes 0x2C 0x01 give 0x012C, that is 300.
        int index = 11;
        int second = ByteUtilUnsigned.bytes2Short_LE(bs, index);
        cdData.second = second;
    }
}
