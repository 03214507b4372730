/*
 * Builds the downlink frame for command 38, which sets a remaining-money alarm threshold. parse
 * delegates to doParse and wraps the bytes in a MidResultToRtu that expects a reply and is not
 * cached for an offline RTU. doParse validates the JSON value and encodes it as two-decimal BCD at
 * the start of the data field. The pw and tp fields follow, and then the frame length is written
 * and the CRC tail appended.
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
import com.dy.common.mw.protocol.p206V1.downVos.Com38Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = "38")
public class Cd_38_Down implements CodeParse {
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
        // A null isLowPower counts as false and leaves isQuickSend untouched.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }
        return new MidResult[]{midRs};
    }


    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {

        if (para.param == null) {
            throw new Exception("命令参数为null");
        }


        // param must be a fastjson2 JSONObject; round-tripping it through a JSON string binds its
        // fields onto Com38Vo.
        JSONObject obj = (JSONObject) para.param;
        String json = obj.toJSONString();
        Com38Vo cvo = JSON.parseObject(json, Com38Vo.class);
        if (cvo == null) {
            throw new Exception("json转Com21Vo为null");
        }


        if (cvo.remainMoneyAlarm == null) {
            throw new Exception("用户余额报警值不能为空");
        }
        // Thresholds under 1.0 are refused, so the smallest value sent is 100 after scaling.
        if (cvo.remainMoneyAlarm < 1.0) {
            throw new Exception("用户余额报警值不能小于1.0");
        }


        CommonV1 commonV1 = new CommonV1();


        byte[] bsHead = new byte[10];

        // The header follows the same layout as the other downlink builders: 0x68, a length
        // placeholder, 0x68, the control byte, five address bytes at 4 to 8 and the command code
        // at 9.
        byte index = 0;
        bsHead[index++] = 0x68;
        bsHead[index++] = 0x00;//长度 lenL
        bsHead[index++] = 0x68;
        bsHead[index++] = commonV1.createCtrl((byte) 0x0, (byte) 0x0);


        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        index += 5;


        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

        index = 0;

        //DI
        byte[] bs = new byte[10];

        // The amount is scaled by 100 and rounded, so 4.35 becomes 435, and is then encoded
        // as little-endian BCD.
        Double remainMoneyAlarmDb = cvo.remainMoneyAlarm * 100;
        Integer remainMoneyAlarmInt = (int) Math.round(remainMoneyAlarmDb);

        byte[] bb = ByteUtil.int2BCD_LE(remainMoneyAlarmInt);
        // Only one or two BCD bytes fit the data field; a longer encoding, meaning values of 10000
        // or more after scaling, is refused.
        if (bb.length == 1) {
            // A one-byte encoding leaves bs[1] at zero, because new arrays start zeroed, so the
            // high digits read as zero.
            bs[0] = bb[0];
        } else if (bb.length == 2) {
            bs[0] = bb[0];
            bs[1] = bb[1];
        } else {
            throw new Exception("用户余额报警值超出范围");
        }
        // The index moves two bytes whatever the encoding length, so pw always begins at data byte
        // 2.
        index += 2;

        //pw
        GlCreate.createPw(bs, index);
        index += 2;

        //tp
        GlCreate.createTp(bs, index);

        // The length must be written on the merged frame and before the CRC tail is computed,
        // because the tail is derived from these bytes.
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        //写入len
        GlCreate.createLen(bytes);


        //crc16 与 finish
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;

    }
}
