/*
 * Decodes the RTU's answer to function code 21, reading back the IP address and port it is set to.
 * parse gets the data length from the frame and decodes the body into a DataCd21Vo only when that
 * length is positive. It then logs the data and returns one MidResultFromRtu marked as a response
 * rather than a report. The decoded object is also handed to the callback.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd21Vo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "21")
public class Cd_21_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_21_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;
        // If bsLen is zero or less, doParse is skipped and the callback receives the DataV1's
        // existing subData, or null when data holds no DataV1.
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
        if (bsLen > 0) this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
        log.info("\n分析命令应答数据<" + CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());
        // 构造应答体
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = false;
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);
        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        // data must already hold a DataV1. The new DataCd21Vo is attached to it before decoding,
        // so the caller sees it through para.data.
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd21Vo cdData = new DataCd21Vo();
        dataV1.subData = cdData;
        // The body starts at offset 10, right after the 10-byte header.
        short index = 10;
        // 分析IP和端口
        String ip1 = "" + ByteUtilUnsigned.byte2Byte(bs, index++);
        String ip2 = "" + ByteUtilUnsigned.byte2Byte(bs, index++);
        String ip3 = "" + ByteUtilUnsigned.byte2Byte(bs, index++);
        String ip4 = "" + ByteUtilUnsigned.byte2Byte(bs, index++);
        cdData.ip = ip1+"."+ip2+"."+ip3+"."+ip4;
        // The port is read little-endian from offsets 14-15, e.g. 90 1F gives 8080.
        String port = "" + ByteUtilUnsigned.bytes2Short_LE(bs, index++);
        cdData.port = Integer.parseInt(port);
    }
}
