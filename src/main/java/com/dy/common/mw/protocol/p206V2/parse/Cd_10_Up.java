/*
 * Decodes the RTU's answer to command 10, which carries its new address. parse decodes only when
 * the data length read from the buffer is positive. It logs the result and passes the decoded
 * DataCd10Vo to the callback. No reply frame is built, so only the uplink result is returned.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd10Vo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 描述: RTU新地址应答
 */
@AnnotationCodeUp(ifAny = "10")
public class Cd_10_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_10_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

        //数据长度
        int len = new CommonV2().parseDataLen4P206(para.upBuffer);

        if (len > 0)
            doParse(para.upBuffer, len, para.upCode, para.data);

        log.info("\n分析命令应答数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

        //rtu终端响应指令
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        //业务数据不需要返回数据给rtu
        midRs.reportOrResponse_trueOrFalse = false;

        // The callback receives null when para.data holds no DataV2.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);

        return new MidResult[]{midRs};
    }


    protected void doParse(byte[] bs, int len, String dataCode, Data data) throws Exception {

        //域1：新RTU地址

        DataV2 dV2 = (DataV2) data.getSubData();
        DataCd10Vo cdData = new DataCd10Vo();
        dV2.subData = cdData;

        short index = 11;    //skip head

        // The new address starts right after the 11-byte head, and parseRtuAddr reads it from that
        // offset.
        cdData.newRtuAddr = new CommonV2().parseRtuAddr(bs, index);


    }
}
