/*
 * Builds the downlink frame for command 1601, which gives the RTU the software store address,
 * size, CRC and burn start address carried in a Com1601Vo. parse calls doParse to produce the
 * bytes. It then copies routing and identity fields from the down parameters into one
 * MidResultToRtu that expects no response, is not cached for offline RTUs and goes out at top
 * priority. doParse lays out a fixed 12-byte AA-framed head, appends four 4-byte body fields in
 * order, fills the length and adds the CRC tail.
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
import com.dy.common.softUpgrade.Com1601Vo;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = "1601")
public class Cd_1601_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        // 构造消息体
        MidResultToRtu midRs = new MidResultToRtu();
        // doParse runs before any field is copied, so a missing or wrongly typed param throws out
        // of parse before a result is built.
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
        midRs.isFastCom = true; // 最高优先级下发
        midRs.countdown4Send = 10; // 倒数10秒发送
        // When isLowPower is null or false, isQuickSend keeps its default from MidResultToRtu.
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
        // The two-byte command code lands at offsets 4-5 and the RTU address is written from
        // offset 6; offsets 1-2 are left zero here.
        ByteUtil.hex2Bytes(para.commandCode, preBytes, index);
        index += 2;
        GlCreate.createRtuAddr4PUg(para.rtuAddr, preBytes, index);
        // 命令体(客户封装的软件地址、软件大小、软件CRC、软件烧写地址)
        if (para.param == null) throw new Exception("参数为空");
        if (!(para.param instanceof Com1601Vo)) throw new Exception("参数类型非Com1601Vo");
        Com1601Vo vo = (Com1601Vo) para.param;
        byte[] bs = new byte[4];
        ByteUtil.hex2Bytes(vo.softStoreAddr, bs, 0); // 客户封装的软件存放地址
        byte[] bytes = ByteUtil.bytesMerge(preBytes, bs);
        bs = new byte[4];
        // Size is written big-endian, e.g. totalByte 70000 gives 00 01 11 70.
        ByteUtil.int2Bytes_BE(bs, vo.totalByte, 0); // 软件大小
        bytes = ByteUtil.bytesMerge(bytes, bs);
        bs = new byte[4];
        byte[] crcBs = new byte[4];
        ByteUtil.int2Bytes_BE(crcBs, vo.softCrc, 0); // 软件CRC
        // Only the low 16 bits of the big-endian CRC are used, and they are written twice: softCrc
        // 0x1234ABCD yields AB CD AB CD.
        bs[0] = crcBs[2];
        bs[1] = crcBs[3];
        bs[2] = crcBs[2];
        bs[3] = crcBs[3];
        bytes = ByteUtil.bytesMerge(bytes, bs);
        bs = new byte[4];
        ByteUtil.hex2Bytes(vo.softStartAddr, bs, 0); // 软件烧写地址
        bytes = ByteUtil.bytesMerge(bytes, bs);
        // 消息长度
        GlCreate.createLen4PUg(bytes);
        // 尾
        byte[] bsTail = GlCreate.createCrcTail4Ug(bytes);
        // Head and body total 28 bytes. The tail is computed after createLen4PUg has filled the
        // length, so it covers the final bytes.
        return ByteUtil.bytesMerge(bytes, bsTail);
    }
}
