/*
 * Decodes the RTU's 02 frame, which carries valve status, alarm and state, and answers it at once.
 * parse reads the data length from the buffer and decodes only when it is positive. doParse stores
 * a DataCd02Vo inside the DataV2 held by para.data. parse then feeds that object into
 * Cd_02_Down.doParse, so the first data byte of the reply echoes the received status. It also
 * hands the object to the callback and sends a valve state notification. The reply is returned
 * ahead of the uplink result.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.DataV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForUpV2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd02Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 描述: 控制阀门应答
 */
@AnnotationCodeUp(ifAny = "02")
public class Cd_02_Up implements CodeParse {

    private static final Logger log = LogManager.getLogger(Cd_02_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

        //数据长度
        int len = new CommonV2().parseDataLen4P206(para.upBuffer);

        if (len > 0)
            doParse(para.upBuffer, len, para.upCode, para.data);

        log.info("\n分析上行数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

        //封装上行数据结果
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        // true marks this frame as a report that gets a reply; the 10 and 12 answers set false.
        midRs.reportOrResponse_trueOrFalse = true;

        //--------------------  构建为rtu发送的封装数据模型  ---------------------------
        //自动回复rtu
        String confirmComCode = para.upCode;
        ParseParamsForDownV2 downCpParams = new ParseParamsForDownV2();
        // The parsed DataCd02Vo becomes the param of the reply. When data or its sub data is null,
        // the param is null and Cd_02_Down falls back to 0xF2.
        downCpParams.setValue(null, "p206V2", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, para.data != null ? para.data.subData != null ? ((DataV2) para.data.subData).subData : null : null, null);

        byte[] data = new Cd_02_Down().doParse(downCpParams);

        //转发数据给RTU
        MidResultToRtu confirmCommand = new MidResultToRtu();
        confirmCommand.protocolName = para.protocolName;
        confirmCommand.protocolVersion = para.protocolVersion;
        confirmCommand.rtuAddr = para.rtuAddr;
        // This is the same fixed id given to downCpParams, rather than a command id from any
        // caller.
        confirmCommand.commandId = "999999999";
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downCodeName = CodeV2.getCodeName(confirmComCode);
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
        confirmCommand.hasResponse = false;
        confirmCommand.maxSendTimes = 1;
        confirmCommand.isCachForOffLine = false;
        confirmCommand.isSendFirst = true;
        if (isLowPower != null && isLowPower)
            confirmCommand.isQuickSend = true;

        // Runs before the valve notification and passes it the same decoded object; it passes null
        // when para.data holds no DataV2.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);

        if (para.data != null && para.data.getSubData() != null) {
            DataCd02Vo cdData = (DataCd02Vo) ((DataV2) para.data.getSubData()).subData;
            // The flag passed to ValveStateInfo is true whenever the valve state byte is anything
            // other than 0x01.
            if (cdData != null && cdData.stateVo != null && cdData.stateVo.valveState != null)
                callback.notify(new ValveStateInfo(cdData.stateVo.valveState.byteValue() != 0x01));
        }

        // The reply is first in the array and the uplink result second.
        return new MidResult[]{confirmCommand, midRs};
    }


    protected void doParse(byte[] bs, int len, String dataCode, Data data) throws Exception {

        //域1：阀门状态 1字节
        //域2：告警信息 2字节
        //域3：状态信息

        DataV2 dV2 = (DataV2) data.getSubData();
        DataCd02Vo cdData = new DataCd02Vo();
        dV2.subData = cdData;

        // The data field starts right after the 11-byte head.
        short index = 11;

        //域1：阀门状态
        cdData.status = ByteUtil.bytes2Hex(bs, false, index, 1);

        index += 1;

        //告警信息
        cdData.alarmVo = GlParse.parseAlarm(bs, index);

        // The alarm occupies bytes 12 and 13, so the state block starts at byte 14.
        index += 2;

        cdData.stateVo = GlParse.parseState(bs, index);

    }
}
