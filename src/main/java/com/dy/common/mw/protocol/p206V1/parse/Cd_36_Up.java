/*
 * Decodes the RTU's answer to command 36, reading four address octets and a port from the data
 * field into a DataCd36Vo. parse asks CommonV1 for the data length and runs doParse only when that
 * length is positive. It then logs the decoded data and wraps the frame in a MidResultFromRtu
 * flagged as a response. Finally it hands the decoded object to the callback and returns the
 * result as a one-element array.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd36Vo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "36")
public class Cd_36_Up implements CodeParse {
    private final static Logger log = LogManager.getLogger(Cd_36_Up.class);


    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        // The cast assumes the caller passes upward parameters for this protocol; any other type
        // throws ClassCastException.
        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);

        // When the length is zero or negative, doParse is skipped, so the callback receives
        // whatever DataV1.subData already held, possibly null.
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

        // The null check covers a Data with no DataV1 attached; otherwise the DataCd36Vo set in
        // doParse is passed on.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);

        return new MidResult[]{midRs};
    }


    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd36Vo cdData = new DataCd36Vo();
        dataV1.subData = cdData;

        // Offset 10 skips the frame header, the same 10 bytes the downlink builders lay out:
        // start, length, start, control, five address bytes and the command code.
        int index = 10;

        int ip1 = ByteUtilUnsigned.byte2Byte(bs, index++);
        int ip2 = ByteUtilUnsigned.byte2Byte(bs, index++);
        int ip3 = ByteUtilUnsigned.byte2Byte(bs, index++);
        int ip4 = ByteUtilUnsigned.byte2Byte(bs, index++);

        // The port is the two bytes after the fourth octet, low byte first: 0x90 0x1F gives
        // 0x1F90, which is 8080.
        int port = ByteUtilUnsigned.bytes2Short_LE(bs, index++);

        cdData.ip = ip1 + "." + ip2 + "." + ip3 + "." + ip4;
        cdData.port = port;
    }


}
