/*
 * Builds the downlink frame for function code 21, which sets the IP address and port the RTU
 * connects to. The parameter arrives as a fastjson JSONObject, is serialized again and bound to a
 * Com21Vo, and is checked before any bytes are written. doParse builds a 10-byte header of 0x68
 * start bytes, a control byte, the 5-byte RTU address and the code. It then adds a 13-byte body of
 * IP, port, password and time, fills the length and appends the CRC tail. parse wraps the frame in
 * one MidResultToRtu that expects a response and is not cached for offline RTUs.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.downVos.Com21Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

@AnnotationCodeDown(ifAny = "21")
public class Cd_21_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        byte[] bs = this.doParse(para);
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
        // Set to true: the RTU is expected to answer this command.
        midRs.hasResponse = true;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        if (isLowPower != null && isLowPower) midRs.isQuickSend = true;
        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
        if (para.param == null) throw new Exception("命令参数为null");
        // A param that is not a JSONObject fails this cast; going through a JSON string lets
        // fastjson bind fields to Com21Vo by name.
        JSONObject obj = (JSONObject) para.param;
        String json = obj.toJSONString();
        Com21Vo cvo = JSON.parseObject(json, Com21Vo.class);
        if (cvo == null) throw new Exception("json转Com21Vo为null");
        if (cvo.ip == null || cvo.ip.equals("")) throw new Exception("IP不能为空");
        // A dotted quad is at most 15 characters, e.g. 255.255.255.255.
        if (cvo.ip.length() > 15) throw new Exception("IP最大长度是15个字符");
        if (cvo.port < 0 || cvo.port > 65535) throw new Exception("端口号必须是0~65535范围内的整数");
        // 帮助类
        CommonV1 commonV1 = new CommonV1();
        // 消息头
        byte[] bsHead = new byte[10]; // 1+2+1+1+5
        byte index = 0;
        bsHead[index++] = 0x68;
        bsHead[index++] = 0x00;
        bsHead[index++] = 0x68;
        // Offset 1 stays 0x00 here. The control byte sits at offset 3, the address at offsets 4-8
        // and the code at offset 9.
        bsHead[index++] = commonV1.createCtrl((byte) 0, (byte) 0);
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        index += 5;
        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);
        // 消息体
        index = 0;
        byte[] bs = new byte[13]; // 4+2+2+5
        // The IP must split into at least four parts: fewer throws ArrayIndexOutOfBoundsException,
        // and a part that is not a number throws NumberFormatException.
        String[] ipPorts = cvo.ip.split("\\.");
        ByteUtilUnsigned.short2Bytes_LE(bs, (byte) Integer.parseInt(ipPorts[0]), index++);
        ByteUtilUnsigned.short2Bytes_LE(bs, (byte) Integer.parseInt(ipPorts[1]), index++);
        ByteUtilUnsigned.short2Bytes_LE(bs, (byte) Integer.parseInt(ipPorts[2]), index++);
        ByteUtilUnsigned.short2Bytes_LE(bs, (byte) Integer.parseInt(ipPorts[3]), index++);
        ByteUtilUnsigned.short2Bytes_LE(bs, cvo.port, index);
        index += 2;
        GlCreate.createPw(bs, index);
        index += 2;
        GlCreate.createTp(bs, index);
        // 消息长度
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
        // createLen runs on the merged array before the CRC tail is computed from it, so the
        // checksum covers the filled-in length.
        GlCreate.createLen(bytes);
        // 尾
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        return bytes;
    }
}
