/*
 * Decodes an uplink frame with code 83 into a DataCd83Vo that holds water, electricity and
 * lost-water totals, battery voltage and the device clock, and then answers it. parse reads the
 * data length and lets doParse fill the record into the DataV202404 already held by para.data. It
 * then logs the record and wraps the frame in a MidResultFromRtu. Next it builds a confirmation
 * with the same code through Cd_83_Down.doParse, using the parsed record as the parameter, and
 * passes the record to the callback.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd83Vo;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.DateTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 控阀器日用水、用电等信息
 **/
@AnnotationCodeUp(ifAny = "83")
public class Cd_83_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_83_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params0, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404)params0;
        CommonV202404 common = new CommonV202404();
        // When the length is zero or less, doParse is skipped, so subData keeps whatever the
        // caller left there and logging and both results still go out.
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

        // The confirmation echoes the uplink code under the fixed command id "999999999". Its
        // parameter is the parsed DataCd83Vo, or null when para.data.subData is null.
        ParseParamsForDownV202404 downCpParams = new ParseParamsForDownV202404();
        downCpParams.setValue(null ,"p206V202404" ,para.protocolVersion ,para.rtuAddr
                ,"999999999" ,confirmComCode ,para.data.subData == null? null: ((DataV202404)para.data.subData).subData
                ,null);
        byte[] data = new Cd_83_Down().doParse(downCpParams);

        MidResultToRtu confirmCommand = new MidResultToRtu();

        confirmCommand.protocolName =  para.protocolName;
        confirmCommand.protocolVersion =  para.protocolVersion;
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

        // A null isLowPower counts as false, and only an explicit true asks for immediate sending.
        if(isLowPower != null && isLowPower){
            confirmCommand.isQuickSend = true;//是否立即发送
        }

        callback.callback(midRs1.reportOrResponse_trueOrFalse,para.data.subData==null? null: ((DataV202404)para.data.subData).subData);

        // The confirmation is placed first in the array and the parsed report second.
        return new MidResult[] {confirmCommand ,midRs1};
    }

    /**
     * Precondition: data1.getSubData() already holds a DataV202404, and the new record replaces
     * its subData.
     */
    protected void doParse(byte[] bs ,int bsLen ,String dataCode ,Data data1) throws Exception {


        DataV202404 dataV = (DataV202404)data1.getSubData();
        DataCd83Vo cdData = new DataCd83Vo(CodeV202404.getCodeName(dataCode));
        dataV.subData = cdData;

        // Fields run back to back: controller type at 13, project number at 14, four five-byte
        // totals at 15 to 34, three four-byte daily readings at 35 to 46, battery at 47 and 48,
        // then hour, day, month and year at 49 to 52.
        int index = 13;

        cdData.controllerType = ByteUtil.bytes2Hex(bs, false ,index ,1);
        index++;
        // The project number is read unsigned, so a byte of 0xC8 gives 200.
        cdData.projectNo = bs[index] & 0xFF;
        index++;


        // Each total spans index to index + 4 inclusive, hence the step of 5, and dividing by 100
        // keeps two decimals, so a decoded 12345 becomes 123.45.
        cdData.waterTotalAmountYear = ByteUtil.BCD2Long_LE(bs, index, index + 4) / 100D;
        index += 5;
        cdData.waterTotalAmountMeter = ByteUtil.BCD2Long_LE(bs, index, index + 4) / 100D;
        index += 5;
        cdData.eleTotalAmountYear = ByteUtil.BCD2Long_LE(bs, index, index + 4) / 100D;
        index += 5;
        cdData.eleTotalAmountMeter = ByteUtil.BCD2Long_LE(bs, index, index + 4) / 100D;
        index += 5;  //电气阀器本月总用电量


        // Daily readings end at index + 3 inclusive, so the step is 4.
        cdData.waterTotalAmountDay = ByteUtil.BCD2Long_LE(bs, index, index + 3) / 100D;
        index += 4;//总用水量（修、捡、洗）日读数
        cdData.waterUserTotalAmountDay = ByteUtil.BCD2Long_LE(bs, index, index + 3) / 100D;
        index += 4;//阀器用水总量日读数
        cdData.lossTotalAmountDay = ByteUtil.BCD2Long_LE(bs, index, index + 3) / 100D;
        index += 4; //损失水量日读数

        // Two bytes in hundredths: a decoded 1234 gives 12.34.
        cdData.batteryVolt = ByteUtil.BCD2Int_LE(bs, index, index + 1) / 100D;
        index += 2; //阀器电池电压
        // Each clock part is one BCD byte read as a two-digit string, in hour, day, month, year
        // order; the year is read last, so index is not advanced after it.
        String hh = ByteUtil.BCD2String_LE(bs, index, index);
        index++;
        String dd = ByteUtil.BCD2String_LE(bs, index, index);
        index++;
        String mm = ByteUtil.BCD2String_LE(bs, index, index);
        index++;
        String yy = ByteUtil.BCD2String_LE(bs, index, index);
        // The two-digit year gets the prefix "20" to form yyyy-MM-dd, and rtuDt adds the hour
        // after a space.
        String ymd = "20" + yy + "-" + mm + "-" + dd;
        cdData.rtuDt = ymd + " " + hh;
        // dataDt comes from ymd alone through DateTime.lastXDay_yyyy_MM_dd with 1, so the hour
        // plays no part.
        cdData.dataDt = DateTime.lastXDay_yyyy_MM_dd(ymd,1);//时间为上次抄表时间
    }

}
