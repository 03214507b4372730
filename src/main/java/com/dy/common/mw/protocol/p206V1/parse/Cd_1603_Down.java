/*
 * Builds the downlink frame for command 1603, which has no body: only the 12-byte AA-framed head
 * with command code and RTU address, a length and a CRC tail. parse wraps those bytes in one
 * MidResultToRtu that expects no response, is not cached offline and has fast-command priority. It
 * sets quick send only for low-power RTUs. para.param is never read, so it may be null.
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

@AnnotationCodeDown(ifAny = "1603")
public class Cd_1603_Down implements CodeParse {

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
        // The command code goes to offsets 4-5 and the RTU address is written from offset 6, which
        // fills the 12-byte head exactly.
        ByteUtil.hex2Bytes(para.commandCode, preBytes, index);
        index += 2;
        GlCreate.createRtuAddr4PUg(para.rtuAddr, preBytes, index);
        // 消息长度
        GlCreate.createLen4PUg(preBytes);
        // 尾
        byte[] bsTail = GlCreate.createCrcTail4Ug(preBytes);
        // The length is set in preBytes before the CRC tail is computed from them, so the tail
        // covers the final head; the result is 12 bytes plus the tail.
        return ByteUtil.bytesMerge(preBytes, bsTail);
    }
}
