/*
 * Builds the downlink frame for command 37, which carries a period in seconds to the RTU. parse
 * turns the command parameters into bytes through doParse and wraps them in a MidResultToRtu that
 * expects a reply and is not cached for an offline RTU. doParse checks the JSON parameters and
 * lays out a 10-byte header and a 10-byte data field. It then fills in the length and appends the
 * CRC tail, and those last steps must follow the merge because they work on the whole frame.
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
import com.dy.common.mw.protocol.p206V1.downVos.Com37Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

@AnnotationCodeDown(ifAny = "37")
public class Cd_37_Down implements CodeParse {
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
        // isQuickSend is set only when isLowPower is non-null and true; a null flag counts as
        // false and leaves the field unset.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }
        return new MidResult[]{midRs};
    }


    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {

        if (para.param == null) {
            throw new Exception("命令参数为null");
        }


        // param must arrive as a fastjson2 JSONObject; it is serialized and read back so its
        // fields bind onto Com37Vo.
        JSONObject obj = (JSONObject) para.param;
        String json = obj.toJSONString();
        Com37Vo cvo = JSON.parseObject(json, Com37Vo.class);
        if (cvo == null) {
            throw new Exception("json转Com21Vo为null");
        }


        if (cvo.seconds== null) {
            throw new Exception("采集周期不能为空");
        }
        // Zero and negative periods are refused before any bytes are built.
        if (cvo.seconds < 1) {
            throw new Exception("采集周期不能小于1");
        }


        CommonV1 commonV1 = new CommonV1();


        byte[] bsHead = new byte[10];

        // Header layout: bytes 0 and 2 are 0x68, byte 1 is a length placeholder overwritten later,
        // byte 3 is the control byte, bytes 4 to 8 are the RTU address and byte 9 is the command
        // code.
        byte index = 0;
        bsHead[index++] = 0x68;
        bsHead[index++] = 0x00;//长度 lenL
        bsHead[index++] = 0x68;
        bsHead[index++] = commonV1.createCtrl((byte) 0x0, (byte) 0x0);


        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        // createRtuAddr4P206 writes at index without moving it, so the five address bytes are
        // stepped over by hand.
        index += 5;


        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

        index = 0;

        //DI
        byte[] bs = new byte[10];

        // The period goes out as a little-endian short in data bytes 0 and 1: 300 seconds is
        // 0x012C, written 2C 01.
        ByteUtilUnsigned.short2Bytes_LE(bs,cvo.seconds.shortValue(), index);
        index += 2;

        //pw
        GlCreate.createPw(bs, index);
        // pw takes data bytes 2 and 3, so tp starts at byte 4.
        index += 2;

        //tp
        GlCreate.createTp(bs, index);

        // The length is written only after merging, so it sees the complete header-plus-data
        // frame. It is also written before the CRC tail, which is computed over the bytes with the
        // length already in place.
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        //写入len
        GlCreate.createLen(bytes);


        //crc16 与 finish
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;
    }
}
