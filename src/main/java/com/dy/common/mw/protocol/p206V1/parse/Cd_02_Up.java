/*
 * Decodes an uplink terminal-login frame (code 02) and answers it. parse asks CommonV1 for the
 * data-field length, and doParse stores the first data byte as hex text in a DataCd02Vo placed
 * under the DataV1. parse then logs the result and reports it as an active report. It reuses
 * Cd_02_Down.doParse with that same DataCd02Vo, so the reply echoes the terminal's status byte.
 * Finally it passes the parsed object to the callback and returns the reply ahead of the parsed
 * result.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.DataV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForUpV1;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd02Vo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 终端登录(上行)
 **/
@AnnotationCodeUp(ifAny = {"02"})
public class Cd_02_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_02_Up.class);

    public Cd_02_Up() {
    }

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        //解析数据域----------------------
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);

        //数据域存在时
        if(bsLen > 0){
            // doParse runs only when the data field is non-empty; otherwise the DataV1 in
            // para.data keeps whatever sub-data it already held.
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }
        //解析数据域----------------------
        log.info("\n分析上行数据<"+CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n"+para.data.toString());

        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = true;

        //组织回复命令
        String confirmComCode = para.upCode;
        ParseParamsForDownV1 downCpParams = new ParseParamsForDownV1();
        // Passes the parsed DataCd02Vo as the command parameter, with the fixed command id
        // 999999999. If that value is null or is not a DataCd02Vo, Cd_02_Down uses its default
        // flag 0xf2.
        downCpParams.setValue(null,"p206V1",para.protocolVersion,para.rtuAddr, "999999999", confirmComCode, ((para.data!=null)?(para.data.subData!=null?(((DataV1)para.data.subData).subData):null):null), null);
        byte[] data = new Cd_02_Down().doParse(downCpParams);

        MidResultToRtu confirmCommand = new MidResultToRtu();
        confirmCommand.protocolName = para.protocolName;
        confirmCommand.protocolVersion = para.protocolVersion;
        confirmCommand.rtuAddr = para.rtuAddr;
        confirmCommand.commandId = "999999999";
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downCodeName = CodeV1.getCodeName(confirmComCode);
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
        confirmCommand.hasResponse = false;
        confirmCommand.maxSendTimes = 1;
        confirmCommand.isCachForOffLine = false;
        confirmCommand.isSendFirst = true;
        if (isLowPower != null && isLowPower) {
            confirmCommand.isQuickSend = true;
        }

        //调用回调函数，返回解析结果
        callback.callback(midRs.reportOrResponse_trueOrFalse, (DataV1)para.data.subData == null ? null : ((DataV1)para.data.subData).subData);

        // The confirmation frame comes before the parsed upstream result in the returned array.
        return new MidResult[]{confirmCommand,midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws  Exception{
        DataV1 dataV1 = (DataV1)data.getSubData();
        DataCd02Vo cdData = new DataCd02Vo();
        dataV1.subData = cdData;

        // Offset 10 is the first byte after the 10-byte header. This one byte becomes hex text;
        // for example, 0xF1 becomes two hex characters, which Cd_02_Down later parses with radix
        // 16.
        cdData.status = ByteUtil.bytes2Hex(bs, false, 10, 1);
    }
}
