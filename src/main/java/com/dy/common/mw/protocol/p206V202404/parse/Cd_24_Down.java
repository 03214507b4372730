/*
 * Builds the downstream <24> frame that carries a device registration number given as hex text in
 * the JSON parameter. doParse checks the text through ComCd24Vo and appends a three-byte header
 * ending in the byte count. It adds the decoded registration bytes and the seven-byte block, then
 * sets the length field and appends the CRC tail. parse places the frame in a MidResultToRtu that
 * expects a reply.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd24Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.NumUtil;

@AnnotationCodeDown(ifAny = {"24"})
public class Cd_24_Down implements CodeParse {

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

        // Quick sending is switched on only for a low-power device. A null or false flag leaves
        // the field untouched.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    /**
     * <24>：设置设备注册号
     */

    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {

        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        if (para.param != null) {

            // --- DATA
            // {"controllerType":"61","projectNo":1,"registerNo":"0102030405"}

            // --- 字段检查

            JSONObject obj = (JSONObject) para.param;

            String json = obj.toJSONString(new JSONWriter.Feature[0]);

            ComCd24Vo cvo = JSON.parseObject(json, ComCd24Vo.class);

            if (cvo == null) {
                throw new Exception("json转ComCd24Vo为null");
            }

            if (cvo.registerNo == null || cvo.registerNo.equals("")) {
                throw new Exception("设备注册号不能为空");
            }

            // With the even-length and hex checks below, 32 characters cap the payload at 16
            // bytes. They also make sure hex2Bytes sees whole byte pairs.
            if (cvo.registerNo.length() > 32) {
                throw new Exception("设备注册号最大长度是32个字符");
            }

            if (cvo.registerNo.length() % 2 != 0) {
                throw new Exception("设备注册号字符数必须是偶数位");
            }

            if (!NumUtil.isHex(cvo.registerNo)) {
                throw new Exception("设备注册号必须是十六进制数");
            }

            // --- 数据区

            byte[] bs = new byte[3];

            int index = 0;

            // --- HEX(1) 控制器类型

            bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);

            // --- BYTE(1) 工程编号

            index++;

            // Only the low byte of projectNo reaches the frame.
            bs[index] = cvo.projectNo.byteValue();

            // --- BYTE(1) 设备注册号长度

            index++;

            // The count is in bytes, not characters. "0102030405" has 10 characters, so it gives 5
            // and is followed by bytes 01 02 03 04 05.
            byte len = (byte) (cvo.registerNo.length() / 2);

            bs[index] = len;

            bytes = ByteUtil.bytesMerge(bytes, bs);

            byte[] bsRg = ByteUtil.hex2Bytes(cvo.registerNo);

            bytes = ByteUtil.bytesMerge(bytes, bsRg);

            // --- 密码、时间

            byte[] bsAuth = new byte[7];

            // index now counts within the seven-byte block. createPw fills offsets 0-1, createS2D
            // fills 2-5, and offset 6 is zero.
            index = 0;

            GlCreate.createPw(bsAuth, index);

            index += 2;

            GlCreate.createS2D(bsAuth, index);

            index += 4;

            bsAuth[index] = 0;

            // This block is the last data appended, so the length from createLen and the CRC taken
            // afterwards both include it.
            bytes = ByteUtil.bytesMerge(bytes, bsAuth);

            // --- LEN LEN

            GlCreate.createLen(bytes);

            // --- CRC 校验码

            byte[] bsTail = GlCreate.createCrcTail(bytes);

            bytes = ByteUtil.bytesMerge(bytes, bsTail);

        } else {
            // A missing param is rejected outright, so no frame without a data area is ever
            // returned.
            throw new Exception("下行命令参数据为null");
        }

        return bytes;
    }
}
