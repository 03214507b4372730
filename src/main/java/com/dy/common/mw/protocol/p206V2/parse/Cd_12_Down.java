/*
 * Builds the command 12 frame that asks an RTU for its valve state. doParse writes the 11-byte
 * head and a single data byte 0xF1, then the length and the CRC tail. parse wraps the bytes in a
 * MidResultToRtu that expects a reply; Cd_12_Up decodes the 12 answer.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 描述: 查询阀门状态
 */
@AnnotationCodeDown(ifAny = "12")
public class Cd_12_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForDownV2 para = (ParseParamsForDownV2) params;

        byte[] bs = doParse(para);

        //转发数据给RTU
        MidResultToRtu midRs = new MidResultToRtu();
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV2.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
        // A reply is expected. Unlike the 02 frame, no send limit or send-first flag is set here.
        midRs.hasResponse = true;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        if (isLowPower != null && isLowPower)
            midRs.isQuickSend = true;

        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV2 para) throws Exception {

        CommonV2 common = new CommonV2();
        /**--------------- 生成包头 --------------------------------------**/
        byte bsHead[] = new byte[11];
        //生成head
        byte index = GlCreate.createHead(para.protocolVersion, bsHead);

        java.lang.Byte md;
        // 生成控制域
        md = common.createCtrl((byte) 0, (byte) 0);
        // The control byte goes directly after the last byte that createHead wrote.
        bsHead[++index] = md;

        // 生成RTU地址
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, ++index);
        // The RTU address fills five bytes, so the command code lands right after it.
        index += 4;

        // 生成DataCode
        ByteUtil.hex2Bytes(para.commandCode, bsHead, ++index);


        /**--------------- 生成数据域 --------------------------------------**/
        byte[] bsData;
        byte bsData_1[] = new byte[1];
        // This is the only data byte; unlike command 10, the frame has no password or TP.
        bsData_1[0] = (byte) 0xf1;

        bsData = bsData_1;
        // 包头、数据域合并
        bsData = ByteUtil.bytesMerge(bsHead, bsData);


        // 生成包头长度
        GlCreate.createLen(bsData);
        // 生成帧尾(cs、帧尾)
        byte[] bsTail = null;
        // The length is written first because the CRC tail covers the merged head and data.
        bsTail = GlCreate.createCrcTail4P206(bsData);
        // 生成包头、数据体、帧尾合并
        bsData = ByteUtil.bytesMerge(bsData, bsTail);

        return bsData;
    }
}
