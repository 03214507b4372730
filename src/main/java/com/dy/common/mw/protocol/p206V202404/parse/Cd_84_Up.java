/*
 * Decodes an uplink frame with code 84 into a DataCd84Vo holding card address and number, order
 * number, a time, water and electricity totals, remaining money and water, then alarms and state.
 * parse first checks the length, lets doParse fill the DataV202404 in para.data, logs the record
 * and builds a MidResultFromRtu report. It then makes a confirmation through Cd_84_Down.doParse
 * from the parsed record. After the callback, it notifies a ValveStateInfo built with true.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd84Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 控阀器IC卡结算记录
 **/
@AnnotationCodeUp(ifAny = "84")
public class Cd_84_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_84_Up.class);


    @Override
    public MidResult[] parse(Boolean isLowPower ,CodeParseParams params0, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404)params0;
        CommonV202404 common = new CommonV202404();
        int bsLen = common.parseDataLen4P202404(para.upBuffer);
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

        // The parsed record becomes the downlink parameter. If para.data.subData is null,
        // Cd_84_Down.doParse throws because its param is null.
        ParseParamsForDownV202404 downCpParams = new ParseParamsForDownV202404();
        downCpParams.setValue(null ,"p206V202404" ,para.protocolVersion ,para.rtuAddr
                ,"999999999" ,confirmComCode ,para.data.subData == null? null: ((DataV202404)para.data.subData).subData
                ,null);
        byte[] data = new Cd_84_Down().doParse(downCpParams);
        MidResultToRtu confirmCommand = new MidResultToRtu();
        confirmCommand.protocolName = para.protocolName;
        confirmCommand.protocolVersion = para.protocolVersion;
        confirmCommand.rtuAddr = para.rtuAddr;
        confirmCommand.commandId = "999999999";
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data,true);
        confirmCommand.hasResponse = false; //有无应答
        confirmCommand.maxSendTimes = 1;//最多发送次数
        confirmCommand.isCachForOffLine = false;//是否缓存离线期间的命令，true缓存 待联网后发送, false 不缓存离线期间的命令（直接抛弃）
        confirmCommand.isSendFirst = true;//是否优先发送

        if(isLowPower != null && isLowPower){
            confirmCommand.isQuickSend = true;//是否立即发送 low为true说明rtu处于低功耗状态
        }

        callback.callback(midRs1.reportOrResponse_trueOrFalse,para.data.subData==null? null: ((DataV202404)para.data.subData).subData);

        // The valve state is notified only when a parsed record exists, and only after the
        // callback has received it.
        if(para.data != null && ((DataV202404) para.data.getSubData()).subData != null){
            callback.notify(new ValveStateInfo(true));
        }

        // The confirmation comes first and the report second.
        return new MidResult[] {confirmCommand ,midRs1};
    }

    protected void doParse(byte[] bs ,int bsLen ,String dataCode ,Data data1) throws Exception {

        DataV202404 dataV = (DataV202404)data1.getSubData();
        DataCd84Vo cdData = new DataCd84Vo(CodeV202404.getCodeName(dataCode));
        dataV.subData = cdData;

        // Byte map from offset 13: controller type 13, project number 14, a skipped byte 15,
        // operation type 16, card address 17 to 20, card number 21 to 28, order number 29 to 36,
        // time 37 to 42, four five-byte amounts 43 to 62, then alarm and state from 63.
        int index = 13;
        cdData.controllerType = ByteUtil.bytes2Hex(bs, false ,index ,1);
        index++;
        cdData.projectNo = bs[index] & 0xFF;
        index++;
        index++; //跳过1字节
        // Stored as the raw signed byte, without the 0xFF mask used for projectNo.
        cdData.opType = bs[index]; //操作类型
        index++;
        cdData.icCardAddr = ByteUtil.bytes2Hex(bs, false ,index ,4);
        index += 4;
        // The card number field takes 8 bytes here and is parsed by GlParse.parseIcCardNo with the
        // arguments 6 and 2.
        cdData.icCardNo = GlParse.parseIcCardNo(bs, index ,6 ,2);//起始位以下标0开始
        index += 8;
        // The order number is eight BCD bytes read big-endian, unlike the little-endian amounts,
        // with an inclusive end at index + 7.
        cdData.orderNo = ByteUtil.BCD2String_BE(bs, index, index + 7);
        index += 8;

        // GlParse.parseRtuDt reads its time from index, and the next field starts six bytes later.
        cdData.openDt = GlParse.parseRtuDt(bs ,index);
        index += 6;

        cdData.waterTotalAmount = ByteUtil.BCD2Long_LE(bs, index, index + 4) / 100D;
        index += 5;
        cdData.eleTotalAmount = ByteUtil.BCD2Long_LE(bs, index, index + 4) / 100D;
        index += 5;
        // Remaining money keeps four decimals, so a decoded 123456 becomes 12.3456, while the
        // other amounts divide by 100.
        cdData.moneyRemainUser = ByteUtil.BCD2Long_LE(bs, index, index + 4) / Math.pow(10,4);
        index += 5;
        cdData.waterRemainUser = ByteUtil.BCD2Long_LE(bs, index, index + 4) / 100D;
        index += 5;

        // The alarm and state bytes start at offset 63, and GlParse writes them into cdData.
        GlParse.parseAlarmAndState(bs ,index ,cdData);
    }

}
