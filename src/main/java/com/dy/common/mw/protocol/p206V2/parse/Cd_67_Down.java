/*
 * Creates the downlink frame for command 67, which has no data field, and wraps it for the sender.
 * doParse lays the protocol header, a control byte, the 5-byte RTU address and the command code
 * into an 11-byte array. It fills in the length and appends a CRC tail computed over the array.
 * parse copies the frame, its spaced hex text and the command's identity into one MidResultToRtu.
 * It marks that a response is awaited and leaves the send count at its default.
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

@AnnotationCodeDown(ifAny = "67")
public class Cd_67_Down  implements CodeParse {

    public Cd_67_Down() {
    }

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
        midRs.hasResponse = true;
        midRs.maxSendTimes = null;//缺省
        midRs.isCachForOffLine = false;
        // isLowPower is a Boolean, so the null check keeps a missing value from being unboxed.
        // Only true sets isQuickSend.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV2 para) throws Exception {

        CommonV2 common = new CommonV2();

        byte[] bsHead = new byte[11];
        // Because index is advanced before every write, createHead's return value acts as the last
        // header slot. A return of 3 places control at 4, address at 5 to 9 and the code at 10,
        // the final byte.
        byte index = GlCreate.createHead(para.protocolVersion, bsHead);

        index++;
        bsHead[index] = common.createCtrl((byte) 0, (byte) 0);
        index++;
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        index += 5;
        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

        byte[] bytes = bsHead;
        //长度
        GlCreate.createLen(bytes);
        //校验
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        // The length must be in place before the CRC is computed, or the checksum would not match
        // the sent length. The merged array is the finished frame.
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;
    }
}
