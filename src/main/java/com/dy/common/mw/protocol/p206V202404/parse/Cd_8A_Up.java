/*
 * Decodes an upstream 8A report from an RTU into a DataCd8AVo, then answers it with a one-shot
 * confirmation frame. parse reads the data-area length, lets doParse fill the DataV202404 held in
 * para.data, and copies the frame details into a MidResultFromRtu for the web side. It then builds
 * the reply bytes through Cd_8A_Down.doParse and wraps them in a MidResultToRtu. That reply is
 * sent once, ahead of queued commands and without offline caching. The callback is told the
 * decoded object before both results are returned, with the reply first.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd8AVo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * V202404 CD=8A 上行命令解析实现类
 */
@AnnotationCodeUp(ifAny = "8A")
public class Cd_8A_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_8A_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params,
            CodeParseCallback callback) throws Exception {
        // The cast assumes the caller passes upstream V202404 parameters; any other
        // CodeParseParams type throws ClassCastException.
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
        // 1、引用Common的方法，智能解析数据区的内容到Data对象
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // A zero or negative length skips decoding, so para.data keeps whatever subData it already
        // had, and the reply below is still built from it.
        if (bsLen > 0) {
            this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }
        log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址="
                + para.rtuAddr + ">:\n" + para.data.toString());

        // 2、封装 后续要发送给web服务器的结果对象
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        // The result holds para.data itself, so it carries exactly what doParse attached.
        midRs.data = para.data;

        // 3、是否需要给RTU发送确认命令
        // 8A命令专用，上行命令分析完回复一条确认指令
        midRs.reportOrResponse_trueOrFalse = true;
        // The confirmation reuses the upstream code, so the reply goes out under 8A as well.
        String confirmComCode = para.upCode;

        // 4、生成给RTU的确认数据
        ParseParamsForDownV202404 downCpParams = new ParseParamsForDownV202404();
        // The decoded DataCd8AVo, or null when there is no DataV202404, is passed as the reply's
        // parameter together with the fixed command id 999999999.
        downCpParams.setValue(null, "p206V202404", para.protocolVersion,
                para.rtuAddr, "999999999", confirmComCode,
                (para.data.subData == null ? null
                        : ((DataV202404) para.data.subData).subData),
                null);
        // Only the frame bytes are taken from a new Cd_8A_Down; its parse method is not used, so
        // no second MidResult is created.
        byte[] data = new Cd_8A_Down().doParse(downCpParams);

        // 5、封装 后续要发送给RTU的结果对象
        MidResultToRtu confirmCommand = new MidResultToRtu();
        confirmCommand.protocolName = para.protocolName;
        confirmCommand.protocolVersion = para.protocolVersion;
        confirmCommand.rtuAddr = para.rtuAddr;
        confirmCommand.commandId = "999999999"; // 回复RTU的命令，要赋特别值
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downCodeName = CodeV202404.getCodeName(confirmComCode);
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
        // No RTU answer is awaited for a confirmation frame.
        confirmCommand.hasResponse = false;

        // 8A的回复只发送一次，要赋特别值
        // 同时马上要发送，不需要另加到RTU指令缓存中
        confirmCommand.maxSendTimes = (byte) 1;
        confirmCommand.isCachForOffLine = false;
        confirmCommand.isSendFirst = true;
        // isLowPower is a Boolean, so null behaves like false.
        if (isLowPower != null && isLowPower) {
            // 是否即时发送命令，即不等RTU在线状态的判断，直接发送
            confirmCommand.isQuickSend = true;
        }

        // 6、脚本单元分析出的结果，通知调用者
        callback.callback(midRs.reportOrResponse_trueOrFalse,
                (para.data.subData == null ? null
                        : ((DataV202404) para.data.subData).subData));

        // The confirmation comes first in the array, ahead of the result meant for the web server.
        return new MidResult[] { confirmCommand, midRs };
    }

    /** 分析数据区的业务数据 */
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data)
            throws Exception {
        // Assumes data already holds a DataV202404; the new VO is attached before any byte is
        // read, so a failure part-way leaves a partly filled object in place.
        DataV202404 dv = (DataV202404) data.getSubData();
        DataCd8AVo cdData = new DataCd8AVo(CodeV202404.getCodeName(dataCode));
        dv.subData = cdData;
        int index = 13; // 前面的起始符、长度信息、命令代码一定就是这么长，所以不必解析

        // bs1字节：模块类型（01H：气动阀；03H：液压阀；04H：流量计；多功能控制器有多个模块类型时，协议按主要模块进行匹配选择：液压阀＞气动阀＞流量计）
        cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
        index++;

        // bs1字节：工程编号
        cdData.projectNo = bs[index] & 0xFF;
        // The project number just read was masked with 0xFF, so a byte such as 0xC8 gives 200, not
        // -56.
        index++;

        // bs5字节：经度、纬度各5字节BCD码，原始数据放大了100万倍
        Long lng = ByteUtil.BCD2Long_BE(bs, index, index + 4);
        // The BCD read covers bytes index to index+4, five bytes or ten digits, high digits first;
        // digits 0116234567 give 116.234567.
        cdData.lng = lng.longValue() / 1000000d; // 东经放大了1百万倍
        index += 5;
        Long lat = ByteUtil.BCD2Long_BE(bs, index, index + 4);
        cdData.lat = lat.longValue() / 1000000d; // 北纬放大了1百万倍
        index += 5;

        // bs2字节：本机存放指定类型模块的主控制单元的软件版本。4位格式：XX.XX，占用2个字节bs(BCD码)
        int softVersion = ByteUtil.BCD2Int_BE(bs, index, index + 1);
        // Two BCD bytes 0x01 0x23 read as 123 and become version 1.23; the hardware and protocol
        // versions below use the same rule.
        cdData.softVersion = softVersion / 100.0F;
        index += 2;

        // bs2字节：本机指定类型模块的主控制单元的硬件版本。4位格式：XX.XX，占用2个字节bs(BCD码)
        int hardVersion = ByteUtil.BCD2Int_BE(bs, index, index + 1);
        cdData.hardVersion = hardVersion / 100.0F;
        index += 2;

        //bs2字节：本机指定类型模块的主控制单元使用的通信协议版本。4位格式：XX.XX
        int protocolVersion = ByteUtil.BCD2Int_BE(bs, index, index + 1);
        // This is the last field, so the index is not advanced afterwards.
        cdData.protocolVersion = protocolVersion / 100.0F;
    }
}
