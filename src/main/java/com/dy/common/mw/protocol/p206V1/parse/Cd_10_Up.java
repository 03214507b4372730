/*
 * Decodes the terminal's answer to the new-address command, function code 10. parse gets the data
 * length from CommonV1, and doParse reads the reported new address into a DataCd10Vo under the
 * DataV1. parse then logs it and marks the result as a command response rather than a report. It
 * hands the parsed object to the callback and returns only the parsed result, with no reply frame.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd10Vo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 终端新地址设置（上行）
 **/
@AnnotationCodeUp(ifAny = {"10"})
public class Cd_10_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_10_Up.class);

    public Cd_10_Up() {
    }

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        //解析数据域----------------------
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);

        //数据域存在时
        if(bsLen > 0){
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }
        //解析数据域----------------------
        log.info("\n分析命令应答数据<"+CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n"+para.data.toString());

        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        // false marks a response to a command sent earlier, unlike the login report in Cd_02_Up.
        midRs.reportOrResponse_trueOrFalse = false;

        //调用回调函数，返回解析结果
        callback.callback(midRs.reportOrResponse_trueOrFalse, (DataV1)para.data.subData == null ? null : ((DataV1)para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws  Exception{
        DataV1 dataV1 = (DataV1)data.getSubData();
        DataCd10Vo cdData = new DataCd10Vo();
        dataV1.subData = cdData;

        CommonV1 common = new CommonV1();
        // The address starts at offset 10, the first byte after the 10-byte header, which matches
        // where Cd_10_Down places the new address in its data field.
        cdData.newRtuAddr = common.parseRtuAddr(bs, 10, true);
    }
}
