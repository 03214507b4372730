/*
 * Builds the downlink frame for function code 36, which sends the RTU an IP address and port given
 * as one string of the form a.b.c.d,port. doParse writes a 10-byte header of 0x68 start bytes, a
 * control byte, the 5-byte RTU address and the code. It then adds a 14-byte body of IP, port,
 * password and time, fills the length and appends the CRC tail. parse wraps the frame in one
 * MidResultToRtu that expects a response and is not cached for offline RTUs. It is sent quickly
 * only to low-power RTUs.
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
import com.dy.common.util.ByteUtilUnsigned;

@AnnotationCodeDown(ifAny = "36")
public class Cd_36_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        byte[] bs = this.doParse(para);
        // 构造消息体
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
        if (isLowPower != null && isLowPower) midRs.isQuickSend = true;
        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
        // 帮助类
        CommonV1 commonV1 = new CommonV1();
        // 消息头
        byte[] bsHead = new byte[10]; // 1+2+1+1+5
        byte index = 0;
        bsHead[index++] = 0x68;
        bsHead[index++] = 0x00;
        bsHead[index++] = 0x68;
        // The control byte goes at offset 3, the RTU address fills offsets 4-8 and the command
        // code goes at offset 9.
        bsHead[index++] = commonV1.createCtrl((byte) 0, (byte) 0);
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        index += 5;
        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);
        // 消息体(IP和端口)
        if (para.param == null)
            throw new Exception("未提供命令参数数据，不能构造功能码为" + para.commandCode + "的下行命令");
        index = 0;
        // 4 IP bytes, 2 port bytes, 2 password bytes and 6 time bytes (yyMMddHHmmss as BCD,
        // seconds first) fill all 14 bytes.
        byte[] bs = new byte[14]; // 4+2+2+6
        // param must be a String; a missing comma or fewer than four dotted parts throws
        // ArrayIndexOutOfBoundsException.
        String ipPort = (String) para.param;
        String[] ipPortGrp = ipPort.split(",");
        String[] ip = ipPortGrp[0].split("\\.");
        bs[index++] = (byte) Integer.parseInt(ip[0]);
        bs[index++] = (byte) Integer.parseInt(ip[1]);
        bs[index++] = (byte) Integer.parseInt(ip[2]);
        bs[index++] = (byte) Integer.parseInt(ip[3]);
        // The port is parsed as an int and narrowed to two bytes, so ports up to 65535 fit.
        ByteUtilUnsigned.short2Bytes_LE(bs, (short) Integer.parseInt(ipPortGrp[1]), index);
        index += 2;
        // The password goes at body offsets 6-7 and the time starts at offset 8.
        GlCreate.createPw(bs, index);
        index += 2;
        GlCreate.createTp(bs, index);
        // 消息长度
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
        // The length is filled in the merged array before the CRC tail is computed from it, so the
        // checksum covers it.
        GlCreate.createLen(bytes);
        // 尾
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        return bytes;
    }
}
