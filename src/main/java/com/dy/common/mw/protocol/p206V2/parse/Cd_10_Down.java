/*
 * Builds the command 10 frame that sends an RTU a new address. The new address arrives as a
 * JSONObject in para.param and is converted to Com10Vo through a JSON round trip. It must be
 * present before any bytes are written. The frame has the same 11-byte head as the other commands,
 * then a 13-byte data field holding the new address, a password and a TP, then the length and the
 * CRC tail.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.downVos.Com10Vo;
import com.dy.common.mw.protocol.p206V2.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 描述: 下发RTU新地址
 */
@AnnotationCodeDown(ifAny = "10")
public class Cd_10_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForDownV2 para = (ParseParamsForDownV2) params;

        byte[] bs = doParse(para);

        //转发数据给RTU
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
        // A reply is expected. maxSendTimes is left null and isSendFirst is not set, unlike in the
        // 02 frame.
        midRs.hasResponse = true;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        if (isLowPower != null && isLowPower)
            midRs.isQuickSend = true;

        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV2 para) throws Exception {

        if (para.param == null)
            throw new Exception("命令参数为null");

        // param must be a JSONObject, or the cast throws a ClassCastException.
        JSONObject obj = (JSONObject) para.param;
        String json = obj.toJSONString();
        Com10Vo cvo = JSON.parseObject(json, Com10Vo.class);

        if (cvo == null)
            throw new Exception("json转Com10Vo为null");
        // A missing new address is rejected here, so no frame is built without one.
        if (cvo.rtuAddr == null)
            throw new Exception("测试新地址不能为空");


        CommonV2 common = new CommonV2();
        /**--------------- 生成包头 --------------------------------------**/
        byte bsHead[] = new byte[11];
        //生成head
        byte index = GlCreate.createHead(para.protocolVersion, bsHead);

        java.lang.Byte md;
        // 生成控制域
        md = common.createCtrl((byte) 0, (byte) 0);
        bsHead[++index] = md;

        // 生成RTU地址
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, ++index);
        // The current address takes five bytes, and the command code goes right after it.
        index += 4;

        // 生成DataCode
        ByteUtil.hex2Bytes(para.commandCode, bsHead, ++index);


        /**--------------- 生成数据域 --------------------------------------**/
        index = 0;
        byte[] bsData;
        // The data field is built in its own array, so index restarts at 0. It holds the new
        // address at bytes 0 to 4, the password at bytes 5 and 6, and the TP from byte 7.
        byte bsData_1[] = new byte[13];

        // 生成新RTU地址
        GlCreate.createRtuAddr4P206(cvo.rtuAddr, bsData_1, index);
        index += 5;
        GlCreate.createPw(bsData_1, index);
        index += 2;
        GlCreate.createTp(bsData_1, index);

        bsData = bsData_1;
        // 包头、数据域合并
        bsData = ByteUtil.bytesMerge(bsHead, bsData);


        // 生成包头长度
        GlCreate.createLen(bsData);
        // 生成帧尾(cs、帧尾)
        byte[] bsTail = null;
        // The CRC tail covers the head and the data field with the length already written, so
        // createLen must come first.
        bsTail = GlCreate.createCrcTail4P206(bsData);
        // 生成包头、数据体、帧尾合并
        bsData = ByteUtil.bytesMerge(bsData, bsTail);

        return bsData;
    }
}
