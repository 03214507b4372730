/*
 * Builds the downward frame for command code 6D and wraps it in a MidResultToRtu for sending.
 * parse takes the bytes from doParse and records the address, command id, code and name, the bytes
 * with their hex form, and the sending options: a response is expected, the send count is left to
 * its default, and nothing is cached while offline. doParse writes an 11-byte head of start mark,
 * control byte, five-byte device address and command code, fills in the length, and appends the
 * CRC tail.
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
 * 下行指令<br/>
 * 6D
 */
@AnnotationCodeDown(ifAny = "6D")
public class Cd_6D_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV2 para = (ParseParamsForDownV2) params;

        byte[] bs = doParse(para);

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
        midRs.hasResponse = true;   // 有应答
        midRs.maxSendTimes = null;  // 默认次数
        midRs.isCachForOffLine = false; // 离线不缓存
        // Null is tested before unboxing so a missing flag cannot throw; only true switches on
        // isQuickSend.
        if (isLowPower != null) {
            if (isLowPower) {
                midRs.isQuickSend = true;
            }
        }

        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV2 para) throws Exception {

        CommonV2 common = new CommonV2();

        // 1.起始标识
        byte[] bsHead = new byte[11];
        // The returned index is taken as the last head byte written, hence the increment before
        // each later field.
        byte index = GlCreate.createHead(para.protocolVersion, bsHead);

        // 2.控制域
        index++;
        bsHead[index] = common.createCtrl((byte) 0, (byte) 0);

        // 3.设备地址
        index++;
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        // Advancing by five passes the device address so the command code is written right after
        // it.
        index += 5;

        // 4.命令代码
        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

        // 5.信息域
        // 5.1 只计算信息域长度，没有信息域，有也不在这里加

        byte[] bytes = bsHead;
        // createLen fills the length inside the head in place and must come before the CRC tail,
        // which is computed from these bytes.
        GlCreate.createLen(bytes);
        // 7.尾部
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        // bytes now holds the full frame, head then CRC tail, which parse sends as downBuffer and
        // shows in hex.
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;
    }
}
