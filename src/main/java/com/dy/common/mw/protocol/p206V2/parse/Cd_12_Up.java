/*
 * Decodes the RTU's answer to command 12, which is a single valve state byte. parse decodes only
 * when the data length is positive, logs the result, and gives the DataCd71Vo to the callback. It
 * builds no reply, so the array holds only the uplink result.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd71Vo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 描述: 阀门状态应答
 */
@AnnotationCodeUp(ifAny = "12")
public class Cd_12_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_12_Up.class);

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

        //域1：阀门状态 1字节

        int index = 11;    //skip head

        DataV2 dV2 = (DataV2) data.getSubData();
        DataCd71Vo cdData = new DataCd71Vo();
        dV2.subData = cdData;

        // The raw byte is stored unchanged. 0x00 maps to the closed name and 0x01 to the open
        // name. Any other value, for example 0x02 or 0xFF, maps to the unknown name.
        cdData.state = bs[index];
        if (cdData.state == 0x00)
            cdData.stateName = "阀门关闭";
        else if (cdData.state == 0x01)
            cdData.stateName = "阀门打开";
        else
            cdData.stateName = "未知";


    }
}
