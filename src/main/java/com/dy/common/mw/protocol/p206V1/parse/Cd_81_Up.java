/*
 * Decodes an uplink frame for command 0x81 into a DataCd81Vo holding the alarm, the valve state
 * and the RTU time, and answers it with a confirmation frame. parse fills para.data through
 * doParse and logs it. It then wraps the uplink in a MidResultFromRtu and builds the confirmation
 * bytes with Cd_81_Down.doParse under the same command code. Finally it passes the decoded value
 * object to callback.callback and the valve state to callback.notify. Both callbacks read the
 * DataV1 subData that doParse sets, so doParse has to run first.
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
import com.dy.common.mw.protocol.p206V1.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V1.upVos.DataCd81Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 解析上行协议中的阀门控制命令
 * 指令码=0x81
 */
@AnnotationCodeUp(ifAny = "81")
public class Cd_81_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_81_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;
        //提取数据域
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
        // The body is decoded only when parseDataLen4P206 reports a positive data length;
        // otherwise para.data keeps whatever subData it already held.
        if (bsLen > 0) {
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }
        log.info("\n分析上行数据<"+ CodeV1.getCodeName(para.upCode)+" RTU地址="+para.rtuAddr+">:\n" + para.data.toString());

        //分析结果
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = true;

        //确认命令
        String confirmComCode = para.upCode;
        ParseParamsForDownV1 downCpParams = new ParseParamsForDownV1();
        // The confirmation reuses the uplink command code and carries the placeholder command id
        // 999999999.
        downCpParams.setValue(null, "p206V1", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, null, null);
        byte[] data = new Cd_81_Down().doParse(downCpParams);

        MidResultToRtu confirmCommand = new MidResultToRtu();
        confirmCommand.protocolName = para.protocolName;
        confirmCommand.protocolVersion = para.protocolVersion;
        confirmCommand.rtuAddr = para.rtuAddr;
        confirmCommand.commandId = "999999999";//构造里面的指令ID不会被使用
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downCodeName = CodeV1.getCodeName(confirmComCode);
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
        // The confirmation is sent at most once, expects no reply and is not cached while the RTU
        // is offline.
        confirmCommand.hasResponse = false;
        confirmCommand.maxSendTimes = (byte) 1;
        confirmCommand.isCachForOffLine = false;
        confirmCommand.isSendFirst = true;    //应当第一时间发送
        if (isLowPower != null && isLowPower) {
            confirmCommand.isQuickSend = true;    //快速发送，不需要暂存，以加快发送
        }

        //数据回调
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);

        // 最新状态回调
        if(para.data!= null && para.data.getSubData() != null){
            DataCd81Vo cdData = (DataCd81Vo) ((DataV1) para.data.getSubData()).subData;
            
            // 阀门状态
            if( cdData.stateVo !=null && cdData.stateVo.valveState != null){
                // A valve state byte equal to 1 yields ValveStateInfo(false); any other value,
                // including 0, yields true.
                callback.notify(new ValveStateInfo(cdData.stateVo.valveState.byteValue() == 0x1  ?false:true));
            }
            
        }

        // The confirmation comes first in the returned array, ahead of the decoded report.
        return new MidResult[]{confirmCommand, midRs};
    }

    /**
     * Reads fixed offsets from the whole frame. The alarm starts at index 10 and spans two bytes,
     * the valve state follows at 12, and the RTU time sits two bytes after the state. A frame of
     * exactly 28 bytes shifts the state by five, so the state is read at 17 and the time at 19
     * instead of 12 and 14.
     */
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd81Vo cdData = new DataCd81Vo();
        dataV1.subData = cdData;

        //报警信息
        short index = 10;
        cdData.alarmVo = GlParse.parseAlarm(bs, index);

        //阀门状态
        index += 2;
        //报文总长为28字节时，阀门状态后移5字节
        if (bs.length == 28) {
            index += 5;
        }
        cdData.stateVo = GlParse.parseState(bs, index);

        //RTU上报时间
        index += 2;
        cdData.rtuDt = GlParse.parseTp(bs, index);
    }


}
