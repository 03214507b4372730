/*
 * Builds the downlink frame for command 9CH from JSON parameters. doParse binds the parameters to
 * a ComCd9CVo, checks the IC card address, and fills a 13-byte body using GlCreate helpers for
 * address, password and time bytes. It then appends the body to the start bytes, sets the length
 * and appends the CRC tail. parse wraps the bytes and their hex text in a MidResultToRtu that
 * expects a reply, is not cached offline and is not sent first; quick sending applies only when
 * isLowPower is true.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd9CVo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 对电(9CH)的解析
 *
 */
@AnnotationCodeDown(ifAny = "9C")
public class Cd_9C_Down implements CodeParse {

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
        // Null isLowPower is treated like false.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        if (para.param != null) {
            JSONObject obj = (JSONObject) para.param;
            // The JSON object is serialised and parsed again so fastjson2 can bind it onto the
            // ComCd9CVo fields.
            String json = obj.toJSONString();

            ComCd9CVo cvo = JSON.parseObject(json, ComCd9CVo.class);
            if (cvo == null) {
                throw new Exception("json转ComCd9CVo为null");
            } else {
                // Any address that is not exactly 8 characters is rejected before bytes are built;
                // a null icCardAddr throws NullPointerException here.
                if (cvo.icCardAddr.length() != 8) {
                    throw new Exception("IC卡地址必须是8位数字或字母");
                }

                // The body layout is controller type at 0, project number at 1, IC card address at
                // 2 to 5, createPw output at 6 and 7, createS2D output at 8 to 11, and a zero at
                // 12; each index step must match the width its GlCreate call writes.
                byte[] bs = new byte[13];
                int index = 0;
                bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);//控制器类型2位16进制
                index++;

                // byteValue keeps the low eight bits, so 200 goes out as 0xC8; a null projectNo
                // throws.
                bs[index] = cvo.projectNo.byteValue();//项目号2位16进制(0-255)
                index++;

                GlCreate.createIcCardAddr(cvo.icCardAddr, bs, index);
                index += 4;

                GlCreate.createPw(bs, index);
                index += 2;

                GlCreate.createS2D(bs, index);
                index += 4;

                bs[index] = (byte) 0;

                bytes = ByteUtil.bytesMerge(bytes, bs);

                // The length is set before the CRC tail is computed, so the CRC covers the frame
                // with its length already in place.
                GlCreate.createLen(bytes);
                byte[] bsTail = GlCreate.createCrcTail(bytes);
                bytes = ByteUtil.bytesMerge(bytes, bsTail);
                return bytes;
            }
        } else {
            throw new Exception("下行命令参数数据为null");
        }
    }
}
