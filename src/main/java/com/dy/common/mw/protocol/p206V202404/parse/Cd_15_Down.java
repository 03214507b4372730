/*
 * Builds the downlink frame that tells an RTU to credit an IC card, for command code 15. parse
 * casts the parameters, calls doParse for the bytes, and wraps them in a MidResultToRtu that
 * expects a reply from the RTU. doParse turns the JSON parameter into a ComCd15Vo and checks the
 * card address and serial number. It then writes a fixed 43-byte data area after the frame head,
 * sets the frame length and appends the CRC tail.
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
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd15Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.NumUtil;

/**
 * 参数【下行】信息：IC卡充值
 */
@AnnotationCodeDown(ifAny = {"15"})
public class Cd_15_Down implements CodeParse {
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;
        byte[] bs = doParse(para);
        /*----封包-RTU--------------------------*/
        MidResultToRtu midRs = new MidResultToRtu();
        {
            midRs.protocolName = para.protocolName;
            midRs.protocolVersion = para.protocolVersion;
            midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
            midRs.rtuAddr = para.rtuAddr;
            midRs.commandId = para.commandId;
            midRs.downCode = para.commandCode;
            midRs.downCodeName = CodeV202404.getCodeName(para.commandCode);
            midRs.downBuffer = bs;
            midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
            // A reply is expected here, and Cd_15_Up decodes that reply for code 15.
            midRs.hasResponse = true;
            midRs.maxSendTimes = null;//下行绝对次数，null使用系统
            midRs.isCachForOffLine = false;//是否缓存
            midRs.isSendFirst = false;
            // A null isLowPower counts as false, so isQuickSend is set only for an explicit true.
            if (isLowPower != null && isLowPower) {
                midRs.isQuickSend = true;
            }
        }
        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        //合成帧头！
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        // This check runs after the head is built but before any data is written, so a missing
        // parameter aborts and no frame is returned.
        if (para.param == null) {
            throw new Exception("下行命令参数据为null");
        }

        //合成参数数据！
        {
            //解析：json转对象
            JSONObject obj = (JSONObject) para.param;
            String json = obj.toJSONString();
            ComCd15Vo cvo = JSON.parseObject(json, ComCd15Vo.class);
            if(cvo==null){
                throw new Exception("json转ComCd15Vo为null");
            }
            // Eight characters fill the four bytes kept for the card address below; a null address
            // fails here with a NullPointerException.
            if (cvo.icCardAddr.length() != 8) {
                throw new Exception("IC卡地址必须是8位数字或字母");
            }
            // Both checks share one message: the first rejects non-numeric text, and the second
            // rejects any length other than 12, because 12 decimal digits pack into exactly the
            // six BCD bytes written later.
            if(!NumUtil.isPlusIntNumber(cvo.flowNo)){
                throw new Exception("流水号必须是12位数字");
            }
            if(cvo.flowNo.length()!=12){
                throw new Exception("流水号必须是12位数字");
            }

            // The layout is 1 controller type + 1 project number + 4 card address + 8 card user
            // number + 5 amount + 5 water + 6 serial + 6 time + 2 password + 4 start address + 1
            // mode, which is 43 bytes.
            byte[] bs = new byte[43];
            int index = 0;
            //测控器类型
            bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
            index++;
            //工程号
            bs[index] = cvo.projectNo.byteValue();
            index++;
            //IC卡地址
            GlCreate.createIcCardAddr(cvo.icCardAddr, bs, index);
            index += 4;
            //IC卡用户号
            GlCreate.createIcCardNo(cvo.icCardNo, bs, index);
            index += 8;
            //充值金额
            if (cvo.chargeMoney != null) {
                // Amount is scaled to hundredths and rounded, e.g. 4.35 becomes 435, so the
                // BCD digits carry two implied decimals.
                String chargeMoney = "" + Math.round(cvo.chargeMoney * 100);
                byte[] bTemp = ByteUtil.string2BCD_LE(chargeMoney);
                int bTempLen = bTemp.length;
                //内置合并
                int count = 0;
                // At most five BCD bytes are copied and any further bytes are dropped; the padding
                // loop below fills a shorter result with zeros, so the field always takes exactly
                // five bytes and index moves on by 5.
                for (int i = 0; i < bTempLen; i++) {
                    bs[index++] = bTemp[i];
                    count++;
                    //超出
                    if (count >= 5) {
                        break;
                    }
                }
                //不足
                for (; count < 5; count++) {
                    bs[index++] = 0;
                }
            } else {
                // With no amount the five bytes are zero, which keeps the later fields at their
                // fixed offsets.
                for (int i = 0; i < 5; i++) {
                    bs[index++] = 0;
                }
            }
            //充值水量
            if (cvo.chargeWater != null) {
                // Water uses the same scaling and the same five-byte fit as the amount, so 12.5
                // becomes 1250.
                String chargeWater = "" + Math.round(cvo.chargeWater * 100);
                byte[] bTemp = ByteUtil.string2BCD_LE(chargeWater);
                int bTempLen = bTemp.length;
                //内置合并
                int count = 0;
                for (int i = 0; i < bTempLen; i++) {
                    bs[index++] = bTemp[i];
                    count++;
                    //超出
                    if (count >= 5) {
                        break;
                    }
                }
                //不足
                for (; count < 5; count++) {
                    bs[index++] = 0;
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    bs[index++] = 0;
                }
            }
            //充值流水号
            ByteUtil.string2BCD_BE(bs, cvo.flowNo, index);
            index += 6;
            //充值时间
            GlCreate.createDt(bs, index);
            index += 6;
            //充值口令
            GlCreate.createPw(bs, index);
            index += 2;
            //充值起始地址
            GlCreate.createS2D(bs, index);
            index += 4;
            //充值方式
            bs[index] = 0;

            // The data area goes after the head, so the length set next covers both.
            bytes = ByteUtil.bytesMerge(bytes, bs);
        }
        //设置帧长度
        GlCreate.createLen(bytes);
        //余验
        byte[] bsTail = GlCreate.createCrcTail(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        return bytes;
    }

}
