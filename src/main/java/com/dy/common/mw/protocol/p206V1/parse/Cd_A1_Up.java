/*
 * Parses a device's reply to command A1. It reads the body length and, when that is positive,
 * decodes the card number and a success flag into para.data. It then logs the data and wraps it in
 * a MidResultFromRtu marked as a response. The same decoded sub-data is handed to the callback
 * before the result is returned.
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
import com.dy.common.mw.protocol.p206V1.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V1.upVos.DataCdA1Vo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>命令：A1     指令描述：设备响应设置用水金额信息</p>
 *
 */
@AnnotationCodeUp(ifAny = "A1")
public class Cd_A1_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_A1_Up.class);

    /**
     * 解析包体，并转为MidResultFromRtu类型返回给调用者
     *
     */
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForUpV1 para = (ParseParamsForUpV1)params;

        //在此进行后续解析
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
        // A zero or negative length skips decoding and leaves para.data as it was; the data is
        // still logged and returned.
        if(bsLen > 0){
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

        // The callback receives the inner sub-data, which after doParse is the DataCdA1Vo, or null
        // when para.data has no sub-data.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1)para.data.subData).subData);

        return new MidResult[]{midRs};
    }


    /**
     * 解析包体，结果存入data
     *
     */
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {

        DataV1 dataV1 = (DataV1)data.getSubData();

        DataCdA1Vo cdData = new DataCdA1Vo();
        dataV1.subData = cdData;


        // Offset 10 is the first byte after the 10-byte head; byte 18, eight bytes further on, is
        // the result flag.
        cdData.cardNo = GlParse.parseIcCardNo(bs, 10);

        // Only 0xAA counts as success; any other byte value gives false.
        if(bs[18] == (byte) 0xAA){
            cdData.success = true;
        }else{
            cdData.success = false;
        }
    }

}
