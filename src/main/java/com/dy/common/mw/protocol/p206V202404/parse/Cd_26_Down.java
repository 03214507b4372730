/*
 * Builds the down frame for code 26, which carries a yearly maximum water amount, and wraps it for
 * sending. doParse starts from the header made by GlCreate.createStart2Cd and turns para.param
 * into a ComCd26Vo through JSON. It checks the amount range, lays out a 14-byte data area and
 * appends it, then sets the length and appends the CRC tail. parse stores the bytes and their hex
 * form in a MidResultToRtu that expects an answer, has no send limit, and is marked for quick
 * sending when the device is low power.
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
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd26Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 指定阀门最大用水量
 */
@AnnotationCodeDown(ifAny = "26")
public class Cd_26_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        // The cast assumes down-direction parameters; any other CodeParseParams type throws
        // ClassCastException.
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
            // A null isLowPower counts as not low power, so isQuickSend is set only for an
            // explicit true and otherwise keeps the MidResultToRtu default.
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
        // The header comes first because createLen and createCrcTail further down work on the
        // whole frame built on top of it.
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        //生成中间数据区
        if(para.param != null) {
            // param must be a fastjson2 JSONObject. It is written out to text and parsed again so
            // that fastjson2 maps its keys onto ComCd26Vo fields.
            JSONObject obj = (JSONObject) para.param;
            String json = obj.toJSONString(new JSONWriter.Feature[0]);
            ComCd26Vo cvo = JSON.parseObject(json, ComCd26Vo.class);
            if(cvo == null) {
                throw new Exception("json转ComCd22Vo为null");
            }
            //校验数值合法性
            if(cvo.maxAmountYear < 0 || cvo.maxAmountYear > 99999999) {
                // Four BCD bytes hold eight decimal digits at two digits per byte, so 99999999 is
                // the largest amount that fits the field.
                throw new Exception("设备终端年用水量必须是0~99999999范围内的整数");
            }

            // Layout: controller type at 0, project number at 1, amount at 2 to 5, a byte left at
            // 0 at position 6, PW at 7 to 8, S2D at 9 to 12 and the send flag at 13.
            byte[] bs = new byte[14];
            // controllerType is a hex string; for example "A1" parses to 161 and the cast stores
            // 0xA1, while a null or non-hex string throws NumberFormatException.
            int index = 0;
            //控制器类型1
            bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
            index++;

            //项目号1
            bs[index] = cvo.projectNo.byteValue();
            // byteValue keeps only the low eight bits of projectNo, so 300 would be stored as 44.
            index++;

            //年最大用水量 BCD 4
            String strTemp = cvo.maxAmountYear + "";
            // At most four of the BCD bytes are copied and the rest are zero-filled. For example,
            // if the conversion yields three bytes, they go to positions 2 to 4, position 5 is set
            // to 0, and index ends at 6.
            byte[] bTemp = ByteUtil.string2BCD_LE(strTemp);
            int bTempLen = bTemp.length;
            // count tracks how many amount bytes were written, so the padding loop continues from
            // there until exactly four are filled.
            int count = 0;
            for(int i=0; i<bTempLen; i++) {
                bs[index++] = bTemp[i];
                count++;
                if(count >= 4) {
                    break;
                }
            }
            //不足4的高位补充0
            for(; count<4; count++) {
                bs[index++] = 0;
            }
            //空出1字节
            index++;

            //PW 2
            GlCreate.createPw(bs, index);
            // PW starts at position 7 because position 6 is skipped and keeps the 0 it got when
            // the array was created.
            index += 2;

            //S2D 4
            GlCreate.createS2D(bs, index);
            index += 4;

            //中心站发送标识1
            bs[index] = 0;

            // The data area is appended before createLen runs, so the length is set on the full
            // frame.
            bytes = ByteUtil.bytesMerge(bytes, bs);

            //数据区长度赋值
            GlCreate.createLen(bytes);
            //尾部
            byte[] bsTail = GlCreate.createCrcTail(bytes);

            // The CRC tail is computed from the frame after createLen has run on it, and appending
            // the tail is the last step.
            bytes = ByteUtil.bytesMerge(bytes, bsTail);

            return bytes;
        } else {
            throw new Exception("下行命令参数数据为null");
        }
    }

}
