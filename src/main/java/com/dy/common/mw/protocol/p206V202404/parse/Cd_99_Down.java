/*
 * Builds the downlink frame for command 99H from JSON parameters and wraps it for sending. doParse
 * takes the start bytes from GlCreate.createStart2Cd, appends a two-byte body of controller type
 * and project number, lets GlCreate set the length and then appends the CRC tail. parse wraps the
 * finished bytes and their hex form in a MidResultToRtu that expects a reply, is not cached for
 * offline RTUs, is not sent first, and is flagged for quick sending only when isLowPower is true.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSONObject;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 对电(99H)的解析
 *
 */
@AnnotationCodeDown(ifAny = "99")
public class Cd_99_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;
        byte[] bs = doParse(para);

        MidResultToRtu midRs = new MidResultToRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
        midRs.rtuAddr = para.rtuAddr;
        midRs.commandId = para.commandId;

        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV202404.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);

        midRs.hasResponse = true;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        midRs.isSendFirst = false;
        // A null isLowPower is treated as false, so isQuickSend is left untouched here.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        // A null param throws before any body byte is written, so no partial frame is ever
        // returned.
        if (para.param != null) {
            JSONObject obj = (JSONObject) para.param;

            String controllerType = (String) obj.get("controllerType");
            // The value must be an Integer; another numeric type fails this cast, and a missing
            // key fails later with a NullPointerException at byteValue.
            Integer projectNo = (Integer) obj.get("projectNo");

            byte[] bs = new byte[2];
            int index = 0;

            // The controller type arrives as a hex string: "1A" parses to 26 and is sent as byte
            // 0x1A; a null or non-hex string throws NumberFormatException, and a value above 0xFF
            // keeps only its low byte.
            bs[index] = (byte) Integer.parseInt(controllerType, 16);//控制器类型2位16进制
            index++;
            // byteValue keeps the low eight bits, so project 200 is sent as 0xC8 even though the
            // Java byte reads -56.
            bs[index] = projectNo.byteValue();//项目号2位16进制(0-255)

            bytes = ByteUtil.bytesMerge(bytes, bs);

            // createLen runs on the merged frame before createCrcTail, so the CRC is computed over
            // the frame as createLen leaves it; swapping the two steps changes what the CRC
            // covers.
            GlCreate.createLen(bytes);
            byte[] bsTail = GlCreate.createCrcTail(bytes);
            bytes = ByteUtil.bytesMerge(bytes, bsTail);
            return bytes;
        } else {
            throw new Exception("下行命令参数数据为null");
        }
    }
}
