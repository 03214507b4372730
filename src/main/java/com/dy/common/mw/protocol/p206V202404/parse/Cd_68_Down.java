/*
 * Builds the downstream 68 command, whose body is just the controller type and project number.
 * doParse reads both values directly from the JSONObject without binding to a VO, appends them as
 * two bytes after the address-and-code header, then writes the length and appends the CRC tail.
 * parse wraps the frame in a MidResultToRtu that expects a reply, and sets quick send only for
 * low-power RTUs. A null parameter throws an Exception.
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
 * 68下行命令：控制器类型、工程号 <br>
 */
@AnnotationCodeDown(ifAny = "68")
public class Cd_68_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;
        // 命令体
        byte[] bs = doParse(para);

        // ★★★★★对中间中转数据体赋值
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
        // A reply is expected for this command.
        midRs.hasResponse = true;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        midRs.isSendFirst = false;
        // 低电量且设为快速发送
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    /**
     * 组装命令体
     *
     * @param para
     * @return
     * @throws Exception
     */
    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        /*
         68请求体：控制器类型 工程号
         */
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
        if (para.param != null) {
            // 格式:{"controllerType":"88","projectNo":16}
            JSONObject obj = (JSONObject) para.param;

            int index = 0;
            byte[] bs = new byte[2];
            // 控制器类型
            String controllerType = (String) obj.get("controllerType");
            // Hex text becomes one byte: "88" gives 0x88, and only the low 8 bits are kept.
            bs[index] = (byte) Integer.parseInt(controllerType, 16);
            index++;
            // 工程号
            Integer projectNo = (Integer) obj.get("projectNo");
            // 16 becomes 0x10, and values above 255 keep only their low byte. The array is now
            // full, so index is not advanced again.
            bs[index] = projectNo.byteValue();
            bytes = ByteUtil.bytesMerge(bytes, bs);
            // 长度
            GlCreate.createLen(bytes);
            // 校验码
            byte[] bsTail = GlCreate.createCrcTail(bytes);
            // The CRC tail completes the frame.
            bytes = ByteUtil.bytesMerge(bytes, bsTail);

        } else {
            throw new Exception("下行命令参数数据为null");
        }
        return bytes;
    }

}
