/*
 * Builds the downlink frame for command 0x83 and wraps it in a MidResultToRtu that is sent once,
 * expects no reply and is not cached offline. Cd_83_Up also calls doParse to build the
 * confirmation it returns to the RTU, so one frame layout serves both paths.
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
 * 创建下行开关阀门
 * 指令码=0x83
 */
@AnnotationCodeDown(ifAny = "83")
public class Cd_83_Down implements CodeParse {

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
        midRs.hasResponse = false;
        midRs.maxSendTimes = (byte) 1;
        midRs.isCachForOffLine = false;
        midRs.isSendFirst = true;    //应当第一时间发送
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;    //快速发送，不需要暂存，以加快发送
        }
        return new MidResult[]{midRs};
    }

    /**
     * The frame starts with a 10-byte head: 0x68, a length byte filled in later, 0x68, the control
     * byte, the five-byte RTU address at 4..8 and the command code at 9. A 7-byte body follows,
     * made of frame serial 0 and the time written from index 1, and the CRC tail closes the frame.
     */
    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
        CommonV1 commonV1 = new CommonV1();

        //协议头
        byte[] bsHead = new byte[10];
        byte index = 0;
        bsHead[index++] = (byte) 0x68;
        bsHead[index++] = (byte) 0;        //数据单元长度
        bsHead[index++] = (byte) 0x68;
        bsHead[index++] = commonV1.createCtrl((byte) 0x0, (byte) 0);    //控制码
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        // Skipping the five address bytes leaves index at 9, the last head byte, where the command
        // code goes.
        index += 5;        //表号

        //数据标识
        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

        // 数据体
        byte[] bs = new byte[7];
        index = 0;
        bs[index++] = (byte) 0x0;        //帧序号

        //下行时间
        GlCreate.createTp(bs, index);

        //合并协议头与应用数据，得到应用层数据内容
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        //应用层数据长度写入数据单元长度
        GlCreate.createLen(bytes);

        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);

        //返回
        bytes = ByteUtil.bytesMerge(bytes, bsTail);        //增加链路层尾部
        return bytes;
    }

}
