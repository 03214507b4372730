/*
 * Decodes the answer to function code 12 as a valve state. parse reads the data-field length
 * through CommonV1, and doParse stores the state byte and its name in a DataCd71Vo under the
 * DataV1. parse then logs the result and marks it as a command response. It hands the parsed
 * object to the callback and returns the result alone.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd71Vo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 功能码12应答（上行），解析阀门状态
 **/
@AnnotationCodeUp(ifAny = {"12"})
public class Cd_12_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_12_Up.class);

    public Cd_12_Up() {
    }

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        //解析数据域----------------------
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);

        //数据域存在时
        if(bsLen > 0){
            // If the data field is empty, the DataV1 sub-data is not replaced, and the callback
            // receives whatever it held before.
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
        midRs.reportOrResponse_trueOrFalse = false;

        //调用回调函数，返回解析结果
        callback.callback(midRs.reportOrResponse_trueOrFalse, (DataV1)para.data.subData == null ? null : ((DataV1)para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws  Exception{
        DataV1 dataV1 = (DataV1)data.getSubData();
        DataCd71Vo cdData = new DataCd71Vo();
        dataV1.subData = cdData;

        // Offset 10 is the first byte after the 10-byte header. Java bytes are signed, so 0xFF
        // arrives as -1.
        cdData.state = bs[10];
        // 0 means closed and 1 means open; any other value, such as 2 or -1, is named unknown
        // rather than rejected.
        if(cdData.state == 0){
            cdData.stateName = "阀门关闭";
        }else if(cdData.state == 1){
            cdData.stateName = "阀门打开";
        }else{
            cdData.stateName = "未知";
        }
    }
}
