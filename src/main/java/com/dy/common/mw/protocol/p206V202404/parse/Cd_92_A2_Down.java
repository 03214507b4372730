/*
 * Builds the downstream 92/A2 valve open/close frame for an RTU from a JSON parameter. parse calls
 * doParse for the bytes and wraps them in a MidResultToRtu that expects an RTU reply and keeps
 * default send settings. doParse converts para.param to ComCd92_A2Vo and rejects out-of-range
 * amounts and any order number that is not 16 digits. It then fills a 45-byte data area in a fixed
 * field order and appends it to the header from GlCreate. The length field and CRC tail are added
 * last, once the whole body is in place.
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
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd92_A2Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.NumUtil;

/**
 * V202404 CD=92/A2 打开/关闭阀门 下行命令解析实现类
 */
@AnnotationCodeDown(ifAny = { "92", "A2" })
public class Cd_92_A2_Down implements CodeParse {
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params,
            CodeParseCallback callback) throws Exception {
        // The cast assumes downstream V202404 parameters; any other type throws
        // ClassCastException.
        ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;
        // 1、拼凑出最后的字节数组
        byte[] bs = this.doParse(para);

        // 2、封装 后续要发送给RTU的结果对象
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

        // RTU设备对开关阀门命令是有回复的
        midRs.hasResponse = true; // 需要RTU回复
        midRs.maxSendTimes = null; // 采用默认值
        midRs.isCachForOffLine = false; // 采用默认值
        midRs.isSendFirst = false; // 采用默认值
        // isLowPower is a Boolean, so null behaves like false and the command keeps normal
        // sending.
        if (isLowPower != null && isLowPower) {
            // 是否即时发送命令，即不等RTU在线状态的判断，直接发送
            midRs.isQuickSend = true;
        }

        return new MidResult[] { midRs };
    }

    /** 分析业务数据并拼凑成最后的字节数组 */
    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        // 1、固定头部信息
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        // 2、业务数据区
        if (para.param == null) {
            throw new Exception("下行命令参数据为null");
        }
        // para.param must be a fastjson2 JSONObject; it is written to text and parsed back so its
        // keys bind to the ComCd92_A2Vo fields.
        JSONObject obj = (JSONObject) para.param;
        String json = obj.toJSONString(new JSONWriter.Feature[0]);
        ComCd92_A2Vo cvo = (ComCd92_A2Vo) JSON.parseObject(json,
                ComCd92_A2Vo.class);
        if (cvo == null) {
            throw new Exception("json转ComCd92_A2Vo为null");
        }

        // waterRemain 用户剩余水量，00000000.00～99999999.99
        if (cvo.waterRemain != null
                && (cvo.waterRemain < 0 || cvo.waterRemain > 99999999.99)) {
            // Reached only when a value is present; a null amount skips every range check and is
            // sent as 0 further down.
            throw new Exception("用户剩余水量必须是0~99999999.99范围内的数据");
        }

        // moneyRemain 用户剩余金额，0～999999.99
        if (cvo.moneyRemain != null
                && (cvo.moneyRemain < 0 || cvo.moneyRemain > 999999.99)) {
            throw new Exception("用户剩余金额必须是0~999999.99范围内的数据");
        }

        // waterPrice 水量单价，单位为：元，00.00~99.99
        if (cvo.waterPrice != null
                && (cvo.waterPrice < 0 || cvo.waterPrice > 99.99)) {
            throw new Exception("水量单价必须是0~99.99范围内的数据");
        }

        // elePrice 电量单价，单位为：元，00.00~99.99
        if (cvo.elePrice != null
                && (cvo.elePrice < 0 || cvo.elePrice > 99.99)) {
            throw new Exception("电量单价必须是0~99.99范围内的数据");
        }

        // orderNo 订单号，16位数字
        if (!NumUtil.isPlusIntNumber(cvo.orderNo)) {
            throw new Exception("订单号必须是16位数字");
        }
        // The length check runs only after the digit check passes; together they require 16
        // digits, which string2BCD_BE packs into exactly 8 bytes below.
        if (cvo.orderNo.length() != 16) {
            throw new Exception("订单号必须是16位数字");
        }

        // The 45 bytes are 1 type, 1 project, 1 valve address, 8 card, 5, 4, 2 and 2 for the
        // amounts, 8 order, 6 time, 2 password, 4 data item and 1 reserved.
        byte[] bs = new byte[45];

        // 1byte：控制器类型
        int index = 0;
        // controllerType is read as hex text, so "03" becomes 0x03, and a non-hex string throws
        // NumberFormatException.
        bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
        index++;

        // 1byte：工程编号
        bs[index] = cvo.projectNo.byteValue();
        // byteValue keeps only the low 8 bits of projectNo, so 300 would go out as 44.
        index++;

        // 1byte：阀门地址
        if (cvo.controllerType.equals("01")) {
            // 如果控制类型是气动阀的话，0xf0
            bs[index] = (byte) 0xf0;
        } else {
            // 其它控制类型的话，阀门地址一律置0x00
            bs[index] = (byte) 0x00;
        }
        // The choice above compares the exact string, so only "01" yields the 0xf0 address.
        index++;

        // 8byte：IC卡号
        GlCreate.createIcCardNo(cvo.icCardNo, bs, index);
        index += 8;

        // 用户剩余水量，用BCD码表示，单位是立方米，
        // 用5byte存储，数据低位在前，高位在后
        // 放大100倍去掉小数部分组成整数，再转换成BCD码，占5byte
        if (cvo.waterRemain == null) {
            // Null is written back into the VO as 0, so the amount goes out as all-zero digits.
            cvo.waterRemain = 0d;
        }
        // Rounded to whole cents. For example, 4.35 gives 435.
        String strTemp = "" + (int) Math.round(cvo.waterRemain * 100);
        // BCD packs two digits per byte with the low pair first; 435 needs two bytes, and the
        // padding below fills the other three of the five, which become the high-order bytes.
        byte[] bTemp = ByteUtil.string2BCD_LE(strTemp);
        int bTempLen = bTemp.length;
        int count = 0;
        // At most 5 bytes are copied, so the field never runs into the next one; any further bytes
        // returned are dropped.
        for (int i = 0; i < bTempLen; i++) {
            bs[index++] = bTemp[i];
            if (++count >= 5) {
                break;
            }
        }
        // Padding to exactly 5 bytes keeps every following field at its fixed offset.
        while (count < 5) {
            bs[index++] = 0;
            count++;
        }

        // 用户剩余金额，用BCD码表示，单位是元，
        // 用4byte存储，数据低位在前，高位在后
        // 放大100倍去掉小数部分组成整数，再转换成BCD码，占4byte
        if (cvo.moneyRemain == null) {
            cvo.moneyRemain = 0d;
        }
        // Same packing into 4 bytes; the 999999.99 limit gives at most 99999999, eight digits,
        // which fills the field exactly.
        strTemp = "" + (int) Math.round(cvo.moneyRemain * 100);
        bTemp = ByteUtil.string2BCD_LE(strTemp);
        bTempLen = bTemp.length;
        count = 0;
        for (int i = 0; i < bTempLen; i++) {
            bs[index++] = bTemp[i];
            if (++count >= 4) {
                break;
            }
        }
        while (count < 4) {
            bs[index++] = 0;
            count++;
        }

        // 水量单价，用BCD码表示，单位为（元/立方米），例如4.35元/方，
        // 用2byte存储，数据低位在前，高位在后，单价最大值为99.99
        if (cvo.waterPrice == null) {
            cvo.waterPrice = 0d;
        }
        // The 99.99 limit gives at most 9999, four digits for the 2 bytes; a price of 12.5 becomes
        // 1250.
        strTemp = "" + (int) Math.round(cvo.waterPrice * 100);
        bTemp = ByteUtil.string2BCD_LE(strTemp);
        bTempLen = bTemp.length;
        count = 0;
        for (int i = 0; i < bTempLen; i++) {
            bs[index++] = bTemp[i];
            if (++count >= 2) {
                break;
            }
        }
        while (count < 2) {
            bs[index++] = 0;
            count++;
        }

        // 电量单价，用BCD码表示，单位为（元/千瓦时），例如0.45元/千瓦时，
        // 用2byte存储，数据低位在前，高位在后，单价最大值为99.99
        if (cvo.elePrice == null) {
            cvo.elePrice = 0d;
        }
        // A price of 0.45 becomes 45, a single BCD byte 0x45, and the loop after it adds a zero
        // high byte.
        strTemp = "" + (int) Math.round(cvo.elePrice * 100);
        bTemp = ByteUtil.string2BCD_LE(strTemp);
        bTempLen = bTemp.length;
        count = 0;
        for (int i = 0; i < bTempLen; i++) {
            bs[index++] = bTemp[i];
            if (++count >= 2) {
                break;
            }
        }
        while (count < 2) {
            bs[index++] = 0;
            count++;
        }

        // 8byte：订单号，16位数字的BCD码
        ByteUtil.string2BCD_BE(bs, cvo.orderNo, index);
        // The order number is packed big-endian, unlike the amounts above, so its leading digits
        // sit in the first of the 8 bytes.
        index += 8;

        // 6byte：时间
        GlCreate.createDt(bs, index);
        // The time, password and data-item helpers write into bs at index; each index step here
        // must equal the width its helper writes, or later fields shift.
        index += 6;

        // 2byte：密码
        GlCreate.createPw(bs, index);
        index += 2;

        // 4byte：数据项
        GlCreate.createS2D(bs, index);
        index += 4;

        // 1byte：保留字节，为0即可
        bs[index] = 0;

        // 3、长度、校验码、尾部
        bytes = ByteUtil.bytesMerge(bytes, bs);
        // createLen changes the merged array in place, since its result is not kept. It runs
        // before the CRC so the checksum covers the length bytes.
        GlCreate.createLen(bytes);
        byte[] bsTail = GlCreate.createCrcTail(bytes);
        // The CRC tail goes last; the returned array is the whole frame for the RTU.
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;
    }
}
