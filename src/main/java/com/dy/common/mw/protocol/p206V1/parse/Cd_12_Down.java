/*
 * Builds the downlink frame for function code 12, which has a fixed one-byte data field. doParse
 * writes the same 10-byte header as the other 0x68-framed builders and appends the byte 0xf1. It
 * then fills the length over the resulting 11 bytes and appends the checksum tail. parse copies
 * the protocol, address and command fields plus the result URL onto a MidResultToRtu that expects
 * a reply.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 功能码12（下行）
 **/
@AnnotationCodeDown(ifAny = {"12"})
public class Cd_12_Down implements CodeParse {
    public Cd_12_Down() {
    }

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        byte[] bs = doParse(para);

        MidResultToRtu midRs = new MidResultToRtu();
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;

        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV1.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
        midRs.hasResponse = true;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        // A null isLowPower counts as false, which leaves isQuickSend at its default.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }
        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
        CommonV1 common = new CommonV1();

        //报文头----------------------
        byte[] bsHead = new byte[10];//报文头字节数组
        // index is a byte, so index += 4 compiles through the implicit narrowing of compound
        // assignment. The index moves from 5 to 9, past the five address bytes at 4 to 8, leaving
        // 9 for the function code.
        byte index = 0;
        bsHead[index] = 0x68;//启动字符
        index++;
        bsHead[index] = 0;//长度占位，后续设置
        index++;
        bsHead[index] = 0x68;//启动字符
        index++;
        bsHead[index] = common.createCtrl((byte)0, (byte)0);//控制
        index++;

        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);//4 终端行政区域码 5 终端地址
        index++;
        index += 4;

        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);//下行命令功能码
        //报文头----------------------

        //报文数据域----------------------
        byte[] bs = null;
        bs = new byte[1];
        // The data field is this single constant byte; para.param is never read.
        bs[0] = (byte) 0xf1;
        //报文数据域----------------------

        //报文
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        //生成长度
        GlCreate.createLen(bytes);

        //生成cs尾
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        return bytes;
    }
}
