/*
 * Builds the downstream <25> frame from just a controller type and project number read straight
 * from the JSON parameter, without a value object. doParse appends a nine-byte data area to the
 * frame head, sets the length field and appends the CRC tail. parse wraps the bytes with the same
 * send options that Cd_23_Down and Cd_24_Down use.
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

@AnnotationCodeDown(ifAny = {"25"})
public class Cd_25_Down implements CodeParse {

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

        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {

        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        if (para.param != null) {

            // --- DATA
            // {"controllerType":"61","projectNo":1}

            JSONObject obj = (JSONObject) para.param;

            // The casts need a string controllerType and an integer projectNo. A projectNo sent as
            // "1" throws ClassCastException, and a missing one fails at byteValue.
            String controllerType = (String) obj.get("controllerType");

            Integer projectNo = (Integer) obj.get("projectNo");

            // --- 数据区

            byte[] bs = new byte[9];

            // One array holds all nine bytes: type at 0, project at 1, createPw at 2-3, createS2D
            // at 4-7 and a zero at 8.
            int index = 0;

            // --- HEX(1) 控制器类型

            bs[index] = (byte) Integer.parseInt(controllerType, 16);

            // --- BYTE(1) 工程编号

            index++;

            // Only the low eight bits are sent, so 257 goes out as 1.
            bs[index] = projectNo.byteValue();

            // --- 密码、时间

            index++;

            GlCreate.createPw(bs, index);

            index += 2;

            GlCreate.createS2D(bs, index);

            index += 4;

            bs[index] = 0;

            // Merging before createLen lets the length field count the whole data area, and the
            // CRC tail is then taken over that updated buffer.
            bytes = ByteUtil.bytesMerge(bytes, bs);

            // --- LEN LEN

            GlCreate.createLen(bytes);

            // --- CRC 校验码

            byte[] bsTail = GlCreate.createCrcTail(bytes);

            bytes = ByteUtil.bytesMerge(bytes, bsTail);

        } else {
            throw new Exception("下行命令参数据为null");
        }

        return bytes;
    }
}
