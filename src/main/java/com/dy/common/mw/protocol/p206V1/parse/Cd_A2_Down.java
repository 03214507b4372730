/*
 * Builds the downlink frame for command A2, which carries a virtual IC card number, remaining
 * money, water price, a pre-set water amount and a planned valve-open time. parse casts the
 * generic parameters, lets doParse validate the JSON payload and assemble the bytes, and copies
 * addressing and command data into one MidResultToRtu. doParse writes a 10-byte head, appends each
 * field in a fixed order, sets the length and then appends the tail. Any validation failure throws
 * before a result exists.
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
import com.dy.common.mw.protocol.p206V2.downVos.ComA2Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * <p>命令：A2    指令描述：向设备下发设置预用水量信息</p>
 *
 */

@AnnotationCodeDown(ifAny = "A2")
public class Cd_A2_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        // The caller must pass down-direction V1 parameters; any other type fails here with a
        // ClassCastException.
        ParseParamsForDownV1 para = (ParseParamsForDownV1)params;

        MidResultToRtu midRs = new MidResultToRtu();

        // Building comes first, so a validation exception leaves no half-filled result behind.
        byte[] bs = doParse(midRs, para);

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
        midRs.isCachForOffLine = false;//无需离线缓存

        // A null Boolean counts as false here, and isQuickSend keeps its default.
        if (isLowPower != null && isLowPower ){
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    /**
     * 校验参数并构造下行数据包
     *
     */
    public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV1 para) throws Exception {

        CommonV1 common = new CommonV1();

        // Head layout: start byte, length placeholder, start byte, control word, five address
        // bytes at 4 to 8, and the AFN at byte 9.
        byte[] bsHead = new byte[10];

        byte index = 0;
        //起始字符
        bsHead[index++] = 0x68;
        //包长度
        bsHead[index++] = 0x00;
        //起始字符
        bsHead[index++] = 0x68;
        //控制字
        bsHead[index++] = common.createCtrl((byte) 0, (byte) 0);
        //从站地址
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
        // The address writer gets index by value and cannot advance it, so it is moved past the
        // five address bytes here, reaching 9.
        index += 5;

        //AFN
        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

        // para.param must be a fastjson2 JSONObject, serialised again and bound to ComA2Vo by
        // field name.
        JSONObject obj = (JSONObject) para.param;
        String json = obj.toJSONString();
        ComA2Vo cvo = JSON.parseObject(json, ComA2Vo.class);

        if(cvo == null){
            throw new Exception("json转ComA0Vo为null");
        }

        if(cvo.icCardNo == null){
            throw new Exception("虚拟IC卡编号不能为空");
        }

        if(cvo.moneyRemain == null || cvo.moneyRemain == 0){
            throw new Exception("剩余金额不能为空或为0");
        }

        if(cvo.waterPrice == null || cvo.waterPrice == 0){
            throw new Exception("水价不能为空或为0");
        }

        // With the range check below, only 1 to 9999 is accepted, since zero fails here first.
        if(cvo.waterAmount == null || cvo.waterAmount == 0){
            throw new Exception("预用水量不能为空或为0");
        }
        if(cvo.waterAmount < 0 || cvo.waterAmount > 9999){
            throw new Exception("预用水量取值范围是0~9999m3");
        }


        if(cvo.year == null){
            throw new Exception("计划开阀时间---年不能为空");
        }
        // Either a two-digit year (24 to 99) or a full year (2024 to 9999) passes; the next check
        // rejects 100 to 2023.
        if(cvo.year < 24 || cvo.year > 9999){
            throw new Exception("计划开阀时间---年不正确");
        }
        if(cvo.year > 99 && cvo.year < 2024){
            throw new Exception("计划开阀时间---年不正确");
        }

        if(cvo.month == null){
            throw new Exception("计划开阀时间---月不能为空");
        }
        if(cvo.month < 1 || cvo.month > 12){
            throw new Exception("计划开阀时间---月不正确");
        }

        if(cvo.day == null){
            throw new Exception("计划开阀时间---日不能为空");
        }
        // The day is only bounded by 31 and not checked against the month.
        if(cvo.day < 1 || cvo.day > 31){
            throw new Exception("计划开阀时间---日不正确");
        }

        if(cvo.hour == null){
            throw new Exception("计划开阀时间---时不能为空");
        }
        if(cvo.hour < 0 || cvo.hour > 23){
            throw new Exception("计划开阀时间---时不正确");
        }

        if(cvo.minute == null){
            throw new Exception("计划开阀时间---分不能为空");
        }
        if(cvo.minute < 0 || cvo.minute > 59){
            throw new Exception("计划开阀时间---分不正确");
        }


        //虚拟卡编号
        byte[] bs = new byte[8];
        index = 0;
        GlCreate.createIcCardNo(cvo.icCardNo, bs, 0);
        // Body order after the head is card number (8 bytes), money (4), price (2), water amount
        // (2) and open time (5).
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        //剩余金额
        bs = new byte[4];
        index = 0;
        // The amount is sent in hundredths, rounded. For example, 4.35 becomes 435. Only the
        // first 4 low-order BCD bytes are kept.
        Integer money = (int) Math.round(cvo.moneyRemain * 100);
        byte[] bTemp = ByteUtil.int2BCD_LE(money);

        int bTempLen = bTemp.length;
        int count = 0;
        // Keeps at most the first 4 bytes of the conversion and fills any shortfall with zeros, so
        // a 3-byte result gains one trailing zero byte.
        for(int i=0; i<bTempLen; i++){
            bs[index++] = bTemp[i];
            count ++;
            if(count >= 4){//取4位字节
                break;
            }
        }
        while (count < 4){ //不够4位字节，后面补0
            count ++;
            bs[index++] = 0;
        }
        bytes = ByteUtil.bytesMerge(bytes, bs);

        //水价
        bs = new byte[2];
        index = 0;
        // The price goes in hundredths, so 2.35 becomes 235, and it is then cut or padded to
        // exactly 2 bytes.
        Integer price = (int) Math.round(cvo.waterPrice * 100);
        bTemp = ByteUtil.int2BCD_LE(price);

        bTempLen = bTemp.length;
        count = 0;
        for(int i=0; i<bTempLen; i++){
            bs[index++] = bTemp[i];
            count ++;
            if(count >= 2){//取2位字节
                break;
            }
        }
        while (count < 2){ //不够2位字节，后面补0
            count ++;
            bs[index++] = 0;
        }
        bytes = ByteUtil.bytesMerge(bytes, bs);

        //预用水量
        bs = new byte[2];
        index = 0;
        // The water amount is encoded as given, with no hundredths scaling, and fitted to 2 bytes
        // by the same copy-then-pad loop.
        bTemp = ByteUtil.int2BCD_LE(cvo.waterAmount);
        bTempLen = bTemp.length;
        count = 0;
        for(int i=0; i<bTempLen; i++){
            bs[index++] = bTemp[i];
            count ++;
            if(count >= 2){//取2位字节
                break;
            }
        }
        while (count < 2){ //不够2位字节，后面补0
            count ++;
            bs[index++] = 0;
        }
        bytes = ByteUtil.bytesMerge(bytes, bs);

        //计划开阀时间
        bs = new byte[5];
        // A full year such as 2030 becomes 30; a two-digit year is left as it is.
        if(cvo.year >= 2024){
            cvo.year = cvo.year - 2000;
        }

        // The time is written minute, hour, day, month, year, and only byte 0 of each conversion
        // is used.
        bs[0] = ByteUtil.int2BCD_LE(cvo.minute)[0];
        bs[1] = ByteUtil.int2BCD_LE(cvo.hour)[0];
        bs[2] = ByteUtil.int2BCD_LE(cvo.day)[0];
        bs[3] = ByteUtil.int2BCD_LE(cvo.month)[0];
        bs[4] = ByteUtil.int2BCD_LE(cvo.year)[0];
        bytes = ByteUtil.bytesMerge(bytes, bs);

        //计算包数据长度，并设置
        GlCreate.createLen(bytes);

        //追加crc与包尾
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        // The tail comes from the buffer after its length is set and is appended last to finish
        // the frame.
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;
    }
}
