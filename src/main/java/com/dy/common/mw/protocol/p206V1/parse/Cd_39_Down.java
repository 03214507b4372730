/*
 * Builds the downlink frame for command 39, which sets a battery-voltage alarm threshold. parse
 * delegates to doParse and wraps the bytes in a MidResultToRtu that expects a reply and is not
 * cached for offline RTUs. It marks the frame for quick sending only when isLowPower is true.
 * doParse validates the JSON value and writes a 10-byte header and a 10-byte data field holding
 * the scaled voltage, pw and tp, then fills in the length and appends the CRC tail.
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
import com.dy.common.mw.protocol.p206V1.downVos.Com39Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

@AnnotationCodeDown(ifAny = "39")
public class Cd_39_Down implements CodeParse {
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
        // A null isLowPower is treated as false, so isQuickSend is left unset.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }
        return new MidResult[]{midRs};
    }


    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {

        if (para.param == null) {
            throw new Exception("命令参数为null");
        }


        // param is expected as a fastjson2 JSONObject; it is serialized and parsed back so its
        // fields bind onto Com39Vo.
        JSONObject obj = (JSONObject) para.param;
        String json = obj.toJSONString();
        Com39Vo cvo = JSON.parseObject(json, Com39Vo.class);
        if (cvo == null) {
            throw new Exception("json转Com21Vo为null");
        }


        if (cvo.batteryVoltAlarm == null) {
            throw new Exception("电池电压报警值不能为空");
        }
        // Values below 0.1 are refused, so the smallest encoded value is 10 after scaling.
        if (cvo.batteryVoltAlarm < 0.1) {
            throw new Exception("电池电压报警值不能小于0.1");
        }


        CommonV1 commonV1 = new CommonV1();


        byte[] bsHead = new byte[10];

        // Header: 0x68, a length placeholder replaced later, 0x68, the control byte, the RTU
        // address in bytes 4 to 8 and the command code in byte 9.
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

        // The voltage is scaled by 100 and rounded, so 3.6 gives 360 even if the double falls
        // slightly below, sent as a binary little-endian short rather than BCD.
        Double batteryvoltAlarmDb = cvo.batteryVoltAlarm * 100;
        Integer batteryvoltAlarmInt = (int) Math.round(batteryvoltAlarmDb);

        // Data bytes 0 and 1 carry the scaled value low byte first: 360 is 0x0168, written 68 01.
        ByteUtilUnsigned.short2Bytes_LE(bs,batteryvoltAlarmInt.shortValue(), index);
        index += 2;

        //pw
        GlCreate.createPw(bs, index);
        // pw occupies data bytes 2 and 3, so tp starts at byte 4.
        index += 2;

        //tp
        GlCreate.createTp(bs, index);

        // Length and CRC are produced after merging. The length goes in first, because the tail is
        // computed from the frame that contains it.
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        //写入len
        GlCreate.createLen(bytes);


        //crc16 与 finish
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;

    }
}
