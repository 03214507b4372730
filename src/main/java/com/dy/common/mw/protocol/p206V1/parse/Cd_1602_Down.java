/*
 * Builds the downlink frame for command 1602, which gives the RTU the memory address to start
 * burning at, optionally followed by a breakpoint address passed in the attachment. parse hands
 * the byte layout to doParse and wraps the result in one MidResultToRtu with no expected response,
 * no offline caching and fast-command priority. The frame uses the same 12-byte AA-framed head as
 * 1601 and 1603.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = "1602")
public class Cd_1602_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        // 构造消息体
        MidResultToRtu midRs = new MidResultToRtu();
        byte[] bs = this.doParse(midRs, para);
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV1.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
        midRs.hasResponse = false;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        // Unlike 1601, no countdown4Send is set here, so it keeps its default.
        midRs.isFastCom = true;
        if (isLowPower != null && isLowPower) midRs.isQuickSend = true;
        return new MidResult[]{midRs};
    }

    public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV1 para) throws Exception {
        // 命令头
        byte[] preBytes = new byte[12]; // 1+2+1+2+6
        byte index = 0;
        preBytes[index++] = (byte) 0xAA;
        preBytes[index++] = 0x00;
        preBytes[index++] = 0x00;
        preBytes[index++] = (byte) 0xAA;
        ByteUtil.hex2Bytes(para.commandCode, preBytes, index);
        index += 2;
        GlCreate.createRtuAddr4PUg(para.rtuAddr, preBytes, index);
        // 命令体(开始烧写位置的存储器地址)
        if (para.param == null) throw new Exception("参数为空");
        // param must be an Integer; any other type fails this cast with ClassCastException before
        // a frame is built.
        Integer ramAddr = (Integer) para.param;
        byte[] bs = new byte[4];
        // The address is written big-endian at offset 12, e.g. 0x08004000 becomes 08 00 40 00.
        ByteUtil.int2Bytes_BE(bs, ramAddr, 0);
        byte[] bytes = ByteUtil.bytesMerge(preBytes, bs);
        // 命令体(客户封装的软件存放地址/软件烧写断点地址——如果是从断点开始烧，否则没有)
        bytes = ByteUtil.bytesMerge(bytes, (byte[]) para.attachment);
        // 消息长度
        GlCreate.createLen4PUg(bytes);
        // 尾
        byte[] bsTail = GlCreate.createCrcTail4Ug(bytes);
        // The frame is 16 bytes plus the attachment's bytes, followed by a CRC tail computed over
        // the length-filled array.
        return ByteUtil.bytesMerge(bytes, bsTail);
    }
}
