/*
 * Builds the downstream 5C command frame. doParse starts the frame from the RTU address and
 * command code, appends a three-byte body (controller type, project number, page) taken from the
 * JSON parameter, then has GlCreate write the length and append the CRC tail. parse wraps those
 * bytes in a MidResultToRtu with the command's routing fields, marks that a reply is expected, and
 * sets quick send only for low-power RTUs. A missing or invalid parameter throws an Exception
 * before any result is built.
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
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd55Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 1-16#10日水量查询
 */
@AnnotationCodeDown(ifAny = "5C")
public class Cd_5C_Down implements CodeParse {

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
        // A reply is expected; replies with code 5C are decoded by Cd_5C_Up.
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
         5C请求体：控制器类型 工程号 页（1~8）
         */
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
        if (para.param != null) {
            // 格式:{"controllerType":"88","projectNo":"16","page":"1~8"}
            JSONObject obj = (JSONObject) para.param;
            String json = obj.toJSONString();
            // The JSONObject is written back to text and bound to ComCd55Vo, so the parameter keys
            // must match that class's field names.
            ComCd55Vo cvo = JSON.parseObject(json, ComCd55Vo.class);
            if (cvo == null) {
                throw new Exception("json转ComCd55Vo为null");
            }
            // page is unboxed for this test, so a missing page throws NullPointerException rather
            // than this message.
            if (cvo.page < 1 || cvo.page > 8){
                throw new Exception("ComCd55Vo的page取值不正确，正确取值范围是（1~8）");
            }
            int index = 0;
            byte[] bs = new byte[3];
            // 控制器类型
            bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
            index++;
            // 工程号
            bs[index] = cvo.projectNo.byteValue();
            index++;
            // 页号
            bs[index] = cvo.page.byteValue();
            // The merged array is returned and must be reassigned; the header alone has no body.
            bytes = ByteUtil.bytesMerge(bytes, bs);
            // 长度
            GlCreate.createLen(bytes);
            // 校验码
            byte[] bsTail = GlCreate.createCrcTail(bytes);
            // The CRC tail is appended last, completing the frame.
            bytes = ByteUtil.bytesMerge(bytes, bsTail);

        } else {
            throw new Exception("下行命令参数数据为null");
        }
        return bytes;
    }


}
