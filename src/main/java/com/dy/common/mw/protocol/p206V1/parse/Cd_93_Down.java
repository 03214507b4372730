/*
 * Builds the downstream command frame for code 93 and wraps it in a MidResultToRtu that expects a
 * reply. The frame has the same shape as the code 92 frame: a 10-byte header ending in the command
 * code, then a 9-byte block of identifier 0xF0, two password bytes and a six-byte time stamp. A
 * length is written by createLen and a CRC tail is appended.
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

@AnnotationCodeDown(ifAny = "93")
public class Cd_93_Down implements CodeParse {
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        byte[] bs = this.doParse(para);
        //
        MidResultToRtu midRs = new MidResultToRtu();
        //
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
        //
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        //
        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV1.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
        //
        midRs.hasResponse = true;
        //
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        //
        //低功耗设备快速下发
        if (isLowPower != null && isLowPower) midRs.isQuickSend = true;

        //
        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
        //
        CommonV1 common = new CommonV1();
        //帧头
        byte[] bsHead = new byte[9 + 1];
        byte index = 0;
        bsHead[index] = 0x68;
        index++;
        bsHead[index] = 0x00;
        index++;
        //
        bsHead[index] = 0x68;
        index++;
        //控制码
        bsHead[index] = common.createCtrl((byte) 0, (byte) 0);
        index++;
        //设备地址
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        index += 5;
        //命令DataCode
        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

        //
        byte bsIndex = 0;
        //标识符+密码+时标
        byte[] bs = new byte[1 + 2 + 6];
        //标识符
        bs[bsIndex] = (byte) 0xF0;
        bsIndex++;

        //命令密码
        GlCreate.createPw(bs, bsIndex);
        bsIndex += 2;
        //时标
        GlCreate.createTp(bs, bsIndex);

        //
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
        //
        GlCreate.createLen(bytes);
        //
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        //
        return bytes;
    }
}
