/*
 * Decodes an uplink frame for command 0x83, which reports a valve opening or closing, and answers
 * it with a confirmation frame. The BCD type byte at offset 10 selects the layout. doParseOpen
 * fills a DataCd83OpenVo, doParseClose fills a DataCd83CloseVo with extra close-time, usage and
 * price fields, and an unrecognized type aborts with an exception. parse then builds the
 * confirmation with Cd_83_Down.doParse and notifies the valve state according to which value
 * object was produced. Only after that does it pass the value object to callback.callback. main
 * runs doParse on a fixed sample frame and prints the result.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd83CloseVo;
import com.dy.common.mw.protocol.p206V1.upVos.DataCd83OpenVo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 解析上行开关阀门信息
 * 指令码=0x83
 */
@AnnotationCodeUp(ifAny = "83")
public class Cd_83_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_83_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;
        //提取数据域
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
        // doParse only runs when parseDataLen4P206 gives a positive length. Its exception for an
        // unknown type propagates out of parse before any callback fires.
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
        // The confirmation reuses the uplink command code with the placeholder command id
        // 999999999.
        downCpParams.setValue(null, "p206V1", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, null, null);
        byte[] data = new Cd_83_Down().doParse(downCpParams);

        MidResultToRtu confirmCommand = new MidResultToRtu();
        confirmCommand.protocolName = para.protocolName;
        confirmCommand.protocolVersion = para.protocolVersion;
        confirmCommand.rtuAddr = para.rtuAddr;
        confirmCommand.commandId = "999999999";//构造里面的指令ID不会被使用
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downCodeName = CodeV1.getCodeName(confirmComCode);
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
        confirmCommand.hasResponse = false;
        confirmCommand.maxSendTimes = (byte) 1;
        confirmCommand.isCachForOffLine = false;
        confirmCommand.isSendFirst = true;    //应当第一时间发送
        if (isLowPower != null && isLowPower) {
            confirmCommand.isQuickSend = true;    //快速发送，不需要暂存，以加快发送
        }

        // 最新状态回调
        if(para.data!= null && para.data.getSubData() != null){
            Object subData = ((DataV1) para.data.getSubData()).subData;
            
            // 阀门状态
            if (subData instanceof DataCd83OpenVo) { 		// 开阀
            	callback.notify(new ValveStateInfo(true));
            }else if(subData instanceof DataCd83CloseVo){ 	// 关阀    
            	callback.notify(new ValveStateInfo(false));
            }
        }
        
        //数据回调
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);

        // The confirmation comes first in the returned array, ahead of the decoded report.
        return new MidResult[]{confirmCommand, midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        short index = 10;
        // The type byte is read as BCD, so raw 0x12 becomes 12 before isCloseValveType classifies
        // it; a null result means the type is unknown.
        byte opType = (byte) ByteUtil.BCD2Int_LE(bs[index]);    //开关阀类型
        Boolean isCloseType = CommonV1.isCloseValveType(opType);
        if (isCloseType != null && isCloseType) {
            doParseClose(opType, bs, bsLen, dataCode, data);
        } else if (isCloseType != null && !isCloseType) {
            doParseOpen(opType, bs, bsLen, dataCode, data);
        } else {
            throw new Exception("开关阀类型[" + ByteUtil.bytes2Hex(new byte[]{opType}, false) + "(hex)]不可识别");
        }
    }

    /**
     * Offsets into the whole frame: total usage in BCD at 11..15 in hundredths, the IC card number
     * at 16 spanning eight bytes, the card address at 24..27 as little-endian hex, remaining money
     * in BCD at 28..31 in hundredths, and the open time at 32. The open time also serves as the
     * RTU report time.
     */
    private void doParseOpen(byte opType, byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd83OpenVo cdData = new DataCd83OpenVo();
        dataV1.subData = cdData;


        cdData.type = opType;            //开关阀类型

        //累计用量
        short index = 11;
        int tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 4);
        // Dividing by 100 turns BCD digits 12345 into 123.45.
        cdData.totalAmount = tpInt / 100D;

        //IC卡号
        index += 5;
        cdData.icCardNo = GlParse.parseIcCardNo(bs, index);

        //IC卡地址
        index += 8;
        cdData.icCardAddr = ByteUtil.bytes2Hex_LE(bs, false, index, 4);

        //剩余金额
        index += 4;
        tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 3);
        cdData.remainMoney = tpInt / 100D;

        //开阀时间
        index += 4;
        cdData.openDt = GlParse.parseTp(bs, index);


        //RTU上报时间
        cdData.rtuDt = cdData.openDt;

    }

    /**
     * Shares offsets 11..32 with the open layout and then adds more fields. These are the close
     * time at 38, this usage at 44..48 and this money at 49..52, both in hundredths, and the
     * duration at 53..54 kept as a plain integer. Then come the price type byte at 55, the unit
     * price at 56..57 in hundredths and the card type at 58. The close time doubles as the RTU
     * report time.
     */
    private void doParseClose(byte opType, byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd83CloseVo cdData = new DataCd83CloseVo();
        dataV1.subData = cdData;

        cdData.type = opType;            //开关阀类型

        //累计用量
        short index = 11;
        int tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 4);
        cdData.totalAmount = tpInt / 100D;

        //IC卡号
        index += 5;
        cdData.icCardNo = GlParse.parseIcCardNo(bs, index);

        //IC卡地址
        index += 8;
        cdData.icCardAddr = ByteUtil.bytes2Hex_LE(bs, false, index, 4);

        //剩余金额
        index += 4;
        tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 3);
        cdData.remainMoney = tpInt / 100D;

        //开阀时间
        index += 4;
        cdData.openDt = GlParse.parseTp(bs, index);

        //关阀时间
        index += 6;
        cdData.closeDt = GlParse.parseTp(bs, index);

        //本次用量
        index += 6;
        tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 4);
        cdData.thisAmount = tpInt / 100D;

        //本次金额
        index += 5;
        tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 3);
        cdData.thisMoney = tpInt / 100D;

        //本次时长
        index += 4;
        tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 1);
        cdData.thisTime = tpInt;

        //计价类型
        index += 2;
        cdData.priceType = bs[index];

        //单价
        index++;
        tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 1);
        cdData.price = tpInt / 100D;

        //卡类型
        index += 2;
        cdData.cardType = bs[index];


        //RTU上报时间
        cdData.rtuDt = cdData.closeDt;

    }

    /**
     * Decodes the sample frame with a fresh Data holding an empty DataV1, the shape doParse casts
     * to, and prints it; an unknown type is printed as a stack trace instead.
     */
    public static void main(String[] args) throws Exception {
        Cd_83_Up obj = new Cd_83_Up();
        String hex = "683868B0532328B90083074065840000FE00061010282353535B7F7691590100404022231024737F3F3F1FFF957296944239050000390001900000F916";
        byte[] bs = ByteUtil.hex2Bytes(hex);


        Data data = new Data();
        data.setSubData(new DataV1());
        //提取数据域
        int bsLen = new CommonV1().parseDataLen4P206(bs);
        if (bsLen > 0) {
            try {
                obj.doParse(bs, bsLen, "83", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        System.out.println("data = " + data);
    }
}
