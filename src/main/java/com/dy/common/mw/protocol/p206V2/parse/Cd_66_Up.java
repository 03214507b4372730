/*
 * Decodes the RTU's reply to command 66, a server IPv4 address and port, and passes the result on.
 * parse reads the data length from the uplink buffer and runs doParse only when that length is
 * positive. It logs the decoded data and returns one MidResultFromRtu marked as a response. Before
 * returning, it hands the decoded object to the callback. doParse writes a DataCd66Vo into the
 * DataV2 already attached to para.data, which therefore must be present.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd66Vo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "66")
public class Cd_66_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_66_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

        //获取数据长度
        int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);

        //解析各data
        if (bsLen > 0) {
            // If the length is not positive, no value object is created. The callback then gets
            // the DataV2's existing subData, which may be null.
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
        DataCd66Vo cdData = new DataCd66Vo();
        dataV2.subData = cdData;

        // The four address bytes at offsets 11 to 14 are read as unsigned values and joined with
        // dots. For example, bytes C0 A8 01 0A become 192.168.1.10.
        short index = 11;
        String ip1 = "" + ByteUtilUnsigned.byte2Byte(bs, index++);
        String ip2 = "" + ByteUtilUnsigned.byte2Byte(bs, index++);
        String ip3 = "" + ByteUtilUnsigned.byte2Byte(bs, index++);
        String ip4 = "" + ByteUtilUnsigned.byte2Byte(bs, index++);
        cdData.ip = ip1 + "." + ip2 + "." + ip3 + "." + ip4;

        // The port follows at offsets 15 and 16 in big-endian order, unlike the little-endian
        // counts in other replies. For example, bytes 0x1F 0x90 give 8080.
        String port = "" + ByteUtilUnsigned.bytes2Short_BE(bs, index++);
        cdData.port = Integer.parseInt(port);
    }
}
