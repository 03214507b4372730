/*
 * Builds the code-1600 downlink frame, which uses its own 12-byte layout instead of the 0x68
 * header of the other frames here. doParse writes 0xAA, two zero bytes and 0xAA, then puts the
 * two-byte function code at offsets 4 and 5. GlCreate writes the address from offset 6 and the
 * length, and the checksum tail is appended. parse wraps the bytes in a MidResultToRtu marked as a
 * fast command with no reply expected.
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

/**
 * 抄表
 **/
@AnnotationCodeDown(ifAny = {"1600"})
public class Cd_1600_Down implements CodeParse {
    public Cd_1600_Down() {
    }

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        MidResultToRtu midRs = new MidResultToRtu();
        byte[] bs = doParse(midRs, para);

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
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }
        return new MidResult[]{midRs};
    }

    public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV1 para) throws Exception {

            byte[] preBytes = new byte[12];
            byte index = 0;
            preBytes[index] = (byte) 0xaa;
            index++;
            preBytes[index] = (byte) 0x00;
            index++;
            preBytes[index] = (byte) 0x00;
            index++;
            preBytes[index] = (byte) 0xaa;
            index++;

            //功能码1600
            ByteUtil.hex2Bytes(para.commandCode, preBytes, index);
            // A byte plus an int gives an int, so the sum is cast back to byte. A four-character
            // code such as "1600" fills two bytes, hence the step of 2.
            index = (byte) (index + 2);

            //地址和长度
            GlCreate.createRtuAddr4PUg(para.rtuAddr, preBytes, index);
            // The length is written only after the address, over the full 12-byte array, and
            // before the tail is computed from that array.
            GlCreate.createLen4PUg(preBytes);

            //CS校验
            byte[] bsTail = GlCreate.createCrcTail4Ug(preBytes);
            bsTail = ByteUtil.bytesMerge(preBytes, bsTail);
            return bsTail;
    }
}
