/*
 * Builds the downlink frame for code 98, which carries a controller type and a project number
 * taken from a JSON parameter object. parse calls doParse for the bytes, then wraps them with
 * their hex form and the command metadata in a single MidResultToRtu that expects a reply. doParse
 * takes the header from GlCreate.createStart2Cd and adds two data bytes. It then fills in the
 * length and appends a CRC tail over the whole frame so far.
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
 * 控制器类型及项目号下发（98）
 */
@AnnotationCodeDown(ifAny = {"98"})
public class Cd_98_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;

        byte[] bs = doParse(para);

        /********************** 组装成返回框架内部的数据对象-开始 **************************/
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
        // hasResponse is true, so the command waits for a reply frame.
        midRs.hasResponse = true;
        midRs.maxSendTimes = null;      //该为null则使用默认重发次数
        midRs.isCachForOffLine = false;  //true:离线缓存
        midRs.isSendFirst = false;     //如果为true,则此条命令会首先发送
        // isQuickSend is set only when isLowPower is exactly true. A null or false value leaves
        // the default in place.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }   //低功耗模式时有效，true:快速发送
        /********************** 组装成返回框架内部的数据对象-结束 **************************/
        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        //帧头由 createStart2Cd 生成，数据域：
        //1  控制器类型
        //1  项目号
        //帧尾为 CRC 校验
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        // A null param throws before any data is added, so the header built above is discarded.
        if (para.param != null) {
            JSONObject obj = (JSONObject) para.param;

            // controllerType must be a hex string and projectNo an Integer in the JSON. A missing
            // key yields null, which makes parseInt or byteValue throw.
            String controllerType = (String) obj.get("controllerType");        //控制器类型
            Integer projectNo = (Integer) obj.get("projectNo");                //项目号

            byte[] bs = new byte[2];
            int index = 0;

            // Parsed in base 16 and cut to one byte, e.g. "0B" gives 11 (0x0B), and "C8" gives
            // 200, sent as the byte 0xC8.
            bs[index] = (byte) Integer.parseInt(controllerType, 16);
            index++;

            // Only the low 8 bits survive, e.g. projectNo 258 is sent as 2.
            bs[index] = projectNo.byteValue();

            bytes = ByteUtil.bytesMerge(bytes, bs);
            // The result of createLen is unused, so it writes the length into the merged array. It
            // must run after the data merge and before the CRC so the checksum covers the final
            // length.
            GlCreate.createLen(bytes);
            byte[] bsTail = GlCreate.createCrcTail(bytes);
            // The CRC tail goes last, closing the frame.
            bytes = ByteUtil.bytesMerge(bytes, bsTail);

            return bytes;
        } else {
            throw new Exception("下行命令参据为null");
        }
    }
}
