/*
 * Handles an upstream frame with function code 84 by decoding its application data into a
 * DataCd84Vo, attaching it under the DataV1 sub-data, logging it, and wrapping the frame in a
 * MidResultFromRtu marked as a report. The report must be acknowledged at once, so the method also
 * builds a confirm frame with the same code through Cd_84_Down and returns it ahead of the report
 * result. After the callback receives the decoded value object, the operation type is mapped to a
 * ValveStateInfo notification.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd84Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "84")
public class Cd_84_Up implements CodeParse {
    private static final Logger _log = LogManager.getLogger(Cd_84_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        final ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        //
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
        // When the length is zero or less, decoding is skipped and no new DataCd84Vo is attached
        // to para.data.
        if (bsLen > 0) this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
        //
        _log.info("\n分析上行数据<" + CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());
        //
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        //
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        //
        midRs.reportOrResponse_trueOrFalse = true;

        //需要立即回复（以同一功能码回送确认帧）
        String confirmComCode = para.upCode;
        ParseParamsForDownV1 downCpParams = new ParseParamsForDownV1();
        // The confirm frame reuses the incoming code and a fixed command id, and the same id is
        // written into confirmCommand.commandId below so the two match.
        downCpParams.setValue(null, "p206V1", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, null, null);
        byte[] data = new Cd_84_Down().doParse(downCpParams);
        //
        MidResultToRtu confirmCommand = new MidResultToRtu();
        confirmCommand.protocolName = para.protocolName;
        confirmCommand.protocolVersion = para.protocolVersion;
        confirmCommand.rtuAddr = para.rtuAddr;
        //
        confirmCommand.commandId = "999999999";
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downCodeName = CodeV1.getCodeName(confirmComCode);
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
        //
        confirmCommand.hasResponse = false;
        //
        confirmCommand.maxSendTimes = 1;
        confirmCommand.isCachForOffLine = false;
        //
        confirmCommand.isSendFirst = true;
        //低功耗设备快速下发
        if (isLowPower != null && isLowPower) confirmCommand.isQuickSend = true;

        //
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);
        if (para.data != null && para.data.getSubData() != null) {
            DataCd84Vo cdData = (DataCd84Vo) ((DataV1) para.data.getSubData()).subData;
            //
            boolean isClose = CommonV1.isCloseValveType(cdData.opType);
            if (isClose) {
                callback.notify(new ValveStateInfo(false));
            } else {
                callback.notify(new ValveStateInfo(true));
            }
        }
        //
        return new MidResult[]{confirmCommand, midRs};
    }

    /**
     * Decodes fields in order from offset 10, advancing the offset by each field's width: a
     * one-byte op type, a one-byte card type, a four-byte address as little-endian hex, an
     * eight-byte card number, then the amounts, alarm, state and RTU time; bsLen and dataCode are
     * not read.
     */
    protected void doParse(final byte[] bs, final int bsLen, String dataCode, Data data) throws Exception {
        //[D0] 操作类型，参考附录1
        //[D1] 客户端标志, 分IC(1)和M-BUS(2)
        //[D2] 客户端地址,  IC卡序列号后4位; M-BUS地址
        //[D3] 客户卡号* ，IC卡序列号前8位
        //[D4] 剩余金额
        //[D5] 累计用量
        //[D6] 即时用量
        //[D7] 设备报警相应的标志位（2byte）
        //[D8] 设备状态相应的标志位（2byte）
        //[D9] RTU时间（6byte）
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd84Vo cdData = new DataCd84Vo();
        dataV1.subData = cdData;
        //
        short index = 10;
        //操作类型
        cdData.opType = (byte) (ByteUtil.BCD2Int_LE(bs[index]) & 0xFF);
        index++;
        //客户端标志
        cdData.cardType = bs[index];
        index++;
        //客户端地址
        cdData.cardAddr = ByteUtil.bytes2Hex_LE(bs, false, index, 4);
        index += 4;
        //客户卡号
        cdData.cardNo = GlParse.parseIcCardNo(bs, index);
        index += 8;
        //剩余金额
        int tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 3);
        // Two implied decimals, so BCD digits reading 12345 give 123.45.
        cdData.remainMoney = (double) tpInt / 100d;
        index += 4;
        //累计用量
        tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 4);
        cdData.totalAmount = (double) tpInt / 100d;
        index += 5;
        //即时用量
        tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 4);
        // Three implied decimals here, so BCD digits reading 12345 give 12.345.
        cdData.instantAmount = (double) tpInt / 1000d;
        index += 5;
        //警报
        cdData.alarmVo = GlParse.parseAlarm(bs, index);
        index += 2;
        //状态
        cdData.stateVo = GlParse.parseState(bs, index);
        index += 2;
        //RTU时间
        cdData.rtuDt = GlParse.parseTp(bs, index);
    }
}
