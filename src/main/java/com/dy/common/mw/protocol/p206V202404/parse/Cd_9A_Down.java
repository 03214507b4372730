/*
 * Builds the downlink frame for command 9AH and wraps it for the send path. doParse starts from
 * the bytes given by GlCreate.createStart2Cd, appends controller type and project number from the
 * JSON parameters, has GlCreate set the length and then appends the CRC tail. parse puts the bytes
 * and their hex text into a MidResultToRtu that waits for a reply and is neither cached offline
 * nor sent first. Quick sending is switched on only for a true isLowPower.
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
 * 对电(9AH)的解析
 *
 */
@AnnotationCodeDown(ifAny = "9A")
public class Cd_9A_Down implements CodeParse {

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
        // Null or false isLowPower both skip this branch.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        // Without parameters the method throws instead of sending a frame that has only its start
        // bytes.
        if (para.param != null) {
            JSONObject obj = (JSONObject) para.param;

            String controllerType = (String) obj.get("controllerType");
            // A non-Integer value fails this cast; a missing key surfaces as a
            // NullPointerException when byteValue is called.
            Integer projectNo = (Integer) obj.get("projectNo");

            byte[] bs = new byte[2];
            int index = 0;

            // Parsed as base 16: "0B" becomes 11 and is sent as 0x0B; null or non-hex text throws
            // NumberFormatException.
            bs[index] = (byte) Integer.parseInt(controllerType, 16);//控制器类型2位16进制
            index++;
            // Only the low byte is kept: 255 is sent as 0xFF, and 256 would be sent as 0x00.
            bs[index] = projectNo.byteValue();//项目号2位16进制(0-255)

            bytes = ByteUtil.bytesMerge(bytes, bs);

            // The length must be in place before the CRC tail is derived, because the tail is
            // computed from the buffer as it stands after createLen.
            GlCreate.createLen(bytes);
            byte[] bsTail = GlCreate.createCrcTail(bytes);
            bytes = ByteUtil.bytesMerge(bytes, bsTail);
            return bytes;
        } else {
            throw new Exception("下行命令参数数据为null");
        }
    }
}
