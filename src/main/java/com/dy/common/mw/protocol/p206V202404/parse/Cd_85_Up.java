/*
 * Decodes an uplink frame with code 85 into a DataCd85Vo and answers it. parse checks the data
 * length, lets doParse create the record inside the DataV202404 of para.data, logs the result and
 * wraps the frame in a MidResultFromRtu. It then echoes the code in a confirmation built by
 * Cd_85_Down.doParse from the parsed record and passes the record to the callback. Finally it
 * notifies a ValveStateInfo built with false, where Cd_84_Up uses true.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import com.dy.common.mw.protocol.p206V202404.DataV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForUpV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd85Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 控阀器关阀结算记录
 **/
@AnnotationCodeUp(ifAny = "85")
public class Cd_85_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_85_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params0, CodeParseCallback callback) throws Exception {

        ParseParamsForUpV202404 para = (ParseParamsForUpV202404)params0;
        CommonV202404 common = new CommonV202404();
        int bsLen = common.parseDataLen4P202404(para.upBuffer);
        // When the length is zero or less, doParse is skipped and subData keeps whatever the
        // caller left there.
        if(bsLen > 0) {
            doParse(para.upBuffer ,bsLen ,para.upCode , para.data );
        }

        log.info("\n分析上行数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址="+ para.rtuAddr +">:\n" + para.data.toString());

        MidResultFromRtu midRs1 = new MidResultFromRtu();
        midRs1.protocolName = para.protocolName;
        midRs1.protocolVersion = para.protocolVersion;

        midRs1.rtuAddr = para.rtuAddr;
        midRs1.upCode = para.upCode;
        midRs1.upHex = para.upHex;
        midRs1.upBuffer = para.upBuffer;
        midRs1.data = para.data;
        midRs1.reportOrResponse_trueOrFalse = true;


        //回确认帧
        String confirmComCode = para.upCode;

        // Cd_85_Down.doParse throws when its param is null, so a missing parsed record makes parse
        // fail here, before the callback runs.
        ParseParamsForDownV202404 downCpParams = new ParseParamsForDownV202404();
        downCpParams.setValue(null ,"p206V202404" ,para.protocolVersion ,para.rtuAddr
                ,"999999999" ,confirmComCode ,para.data.subData == null? null: ((DataV202404)para.data.subData).subData
                ,null);
        byte[] data = new Cd_85_Down().doParse(downCpParams);

        MidResultToRtu confirmCommand = new MidResultToRtu();

        confirmCommand.protocolName =  para.protocolName;
        confirmCommand.protocolVersion =  para.protocolVersion;
        confirmCommand.rtuAddr = para.rtuAddr;
        confirmCommand.commandId = "999999999";
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downCodeName = CodeV202404.getCodeName(confirmCommand.downCode);
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data,true);
        confirmCommand.hasResponse = false; //有无应答
        confirmCommand.maxSendTimes = 1;//最多发送次数
        confirmCommand.isCachForOffLine = false;//是否缓存离线期间的命令，true缓存 待联网后发送, false 不缓存离线期间的命令（直接抛弃）
        confirmCommand.isSendFirst = true;//是否优先发送

        if(isLowPower != null && isLowPower){
            confirmCommand.isQuickSend = true;//是否立即发送  low为true说明rtu处于低功耗状态
        }

        // The callback sees the record before the state notification is sent.
        callback.callback(midRs1.reportOrResponse_trueOrFalse,para.data.subData==null? null: ((DataV202404)para.data.subData).subData);

        // The notification is sent only when a parsed record exists.
        if(para.data != null && ((DataV202404) para.data.getSubData()).subData != null){
            callback.notify(new ValveStateInfo(false));
        }

        // As in the other uplink parsers, the confirmation comes first and the report second.
        return new MidResult[] {confirmCommand ,midRs1};
    }

    /**
     * Expects data1 to hold a DataV202404 already. The byte offsets for this record are handled in
     * GlParse.parseCd85, which fills cdData from the whole buffer.
     */
    protected void doParse(byte[] bs ,int bsLen ,String dataCode ,Data data1) throws Exception {

        DataV202404 dataV = (DataV202404)data1.getSubData();
        DataCd85Vo cdData = new DataCd85Vo(CodeV202404.getCodeName(dataCode));
        dataV.subData = cdData;
        GlParse.parseCd85(bs ,cdData);

    }

}
