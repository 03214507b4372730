/*
 * Builds the down frame for code 31, which carries a validity switch, and wraps it for sending.
 * doParse turns para.param through JSON into a ComCd31Vo and rejects it if validity is missing. It
 * writes a 10-byte data area after the createStart2Cd header, then sets the length and appends the
 * CRC tail. parse puts the frame and its hex form into a MidResultToRtu that expects an answer,
 * has no send limit, and is set for quick sending on low-power devices.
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
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd31Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = "31")
public class Cd_31_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        // The cast assumes down-direction parameters; any other type throws ClassCastException.
        ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;

        //处理
        byte[] bs = doParse(para);

        //返回结果
        MidResultToRtu midRs = new MidResultToRtu();
        midRs.protocolName = para.protocolName; //协议名称
        midRs.protocolVersion = para.protocolVersion; //协议版本
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl; //计算结果请求路由器处理project
        midRs.rtuAddr = para.rtuAddr; //RTU地址
        midRs.commandId = para.commandId; //命令id
        midRs.downCode = para.commandCode; //命令代码
        midRs.downCodeName = CodeV202404.getCodeName(para.commandCode); //命令名称
        midRs.downBuffer = bs; //RTU发送命令数据
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true); //RTU发送命令数据（Hex）
        midRs.hasResponse = true; //是否需要判断应答
        midRs.maxSendTimes = null; //最大发送次数，null或者小于0则为无限次数
        midRs.isCachForOffLine = false; //命令是否缓存，只针对离线设备；在RTU设备在线发送不走缓存，隐含发送次数为1
        midRs.isSendFirst = false; //是否优先发送

        //低功耗设备
        if(isLowPower != null && isLowPower) {
            // Quick sending is set only for an explicit true; a null or false isLowPower leaves
            // the default.
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    /**
     * 处理
     * @param para
     * @return
     */
    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        // The header is created first because the length and CRC steps below operate on the whole
        // frame.
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        //生成中间数据区
        if(para.param != null) {
            JSONObject obj = (JSONObject) para.param;
            String json = obj.toJSONString(new JSONWriter.Feature[0]);
            // The JSONObject is written to text and parsed again so that fastjson2 fills ComCd31Vo
            // from its keys; param must be a fastjson2 JSONObject for the cast above.
            ComCd31Vo cvo = JSON.parseObject(json, ComCd31Vo.class);
            if(cvo == null) {
                throw new Exception("json转ComCd30Vo为null");
            }
            //校验
            if(cvo.valid == null) {
                // valid is checked up front because the ternary below unboxes it, and a null would
                // throw NullPointerException there.
                throw new Exception("有效性必须设置");
            }

            // Layout: controller type at 0, project number at 1, validity at 2, PW at 3 to 4, S2D
            // at 5 to 8 and the send flag at 9.
            byte[] bs = new byte[10];
            // controllerType is hex text, so "A1" becomes 161 and is stored as 0xA1; null or
            // non-hex text throws NumberFormatException.
            int index = 0;
            //控制器类型1
            bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
            index++;

            //项目号1
            bs[index] = cvo.projectNo.byteValue();
            // byteValue keeps only the low eight bits of the project number, so 300 is stored as
            // 44.
            index++;

            //有效性1  1有效；0无效
            bs[index] = cvo.valid ? (byte) 0x01 : (byte) 0x00;
            index++;

            //PW 2
            GlCreate.createPw(bs, index);
            index += 2;

            //S2D 4
            GlCreate.createS2D(bs, index);
            index += 4;

            //中心站发送标识1
            bs[index] = 0;

            // Appending before createLen means the length is set on the complete frame.
            bytes = ByteUtil.bytesMerge(bytes, bs);

            //数据区长度赋值
            GlCreate.createLen(bytes);
            //尾部
            byte[] bsTail = GlCreate.createCrcTail(bytes);

            // The CRC tail is computed after createLen has run on the frame and is appended as the
            // final step.
            bytes = ByteUtil.bytesMerge(bytes, bsTail);

            return bytes;
        } else {
            throw new Exception("下行命令参数数据为null");
        }
    }

}
