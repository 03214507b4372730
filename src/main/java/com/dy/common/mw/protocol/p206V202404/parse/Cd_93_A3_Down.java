/*
 * Builds the downstream 93/A3 frame for an RTU from a JSON parameter carrying controller type,
 * project number, IC card and order number. parse gets the bytes from doParse and wraps them in a
 * MidResultToRtu that expects an RTU reply, keeps default send settings and switches to quick send
 * for low-power RTUs. doParse checks the order number and fills a 32-byte data area with the same
 * layout as the 92/A2 frame minus the four amount fields. It then merges that area with the
 * GlCreate header, sets the length and appends the CRC tail.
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
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd93_A3Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.NumUtil;

/**
 * V202404 CD=93/A3 下行命令解析实现类
 */
@AnnotationCodeDown(ifAny = { "93", "A3" })
public class Cd_93_A3_Down implements CodeParse {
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

        // RTU设备对该命令是有回复的
        midRs.hasResponse = true; // 需要RTU回复
        midRs.maxSendTimes = null; // 采用默认值
        midRs.isCachForOffLine = false; // 采用默认值
        midRs.isSendFirst = false; // 采用默认值
        // isLowPower is a Boolean, so null behaves like false.
        if (isLowPower != null && isLowPower) {
            // 是否即时发送命令，即不等RTU在线状态的判断，直接发送
            midRs.isQuickSend = true;
        }

        // Only the command for the RTU is returned; nothing is passed to the callback here.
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
        // para.param must be a fastjson2 JSONObject; it is written to text and parsed back into
        // ComCd93_A3Vo.
        JSONObject obj = (JSONObject) para.param;
        String json = obj.toJSONString(new JSONWriter.Feature[0]);
        ComCd93_A3Vo cvo = (ComCd93_A3Vo) JSON.parseObject(json,
                ComCd93_A3Vo.class);
        if (cvo == null) {
            throw new Exception("json转ComCd93_A3Vo为null");
        }

        // orderNo 订单号，16位数字
        if (!NumUtil.isPlusIntNumber(cvo.orderNo)) {
            throw new Exception("订单号必须是16位数字");
        }
        // Both checks must pass, which leaves exactly 16 digits for the 8 BCD bytes below.
        if (cvo.orderNo.length() != 16) {
            throw new Exception("订单号必须是16位数字");
        }

        // The 32 bytes are 1 type, 1 project, 1 valve address, 8 card, 8 order, 6 time, 2
        // password, 4 data item and 1 reserved.
        byte[] bs = new byte[32];

        // 1byte：控制器类型
        int index = 0;
        // Hex text, so "03" becomes 0x03; a non-hex string throws NumberFormatException.
        bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
        index++;

        // 1byte：工程编号
        bs[index] = cvo.projectNo.byteValue();
        // byteValue keeps only the low 8 bits of projectNo.
        index++;

        // 1byte：阀门地址
        if (cvo.controllerType.equals("01")) {
            // 如果控制类型是气动阀的话，0xf0
            bs[index] = (byte) 0xf0;
        } else {
            // 其它控制类型的话，阀门地址一律置0x00
            bs[index] = (byte) 0x00;
        }
        // Only the exact string "01" selects the 0xf0 address.
        index++;

        // 8byte：IC卡号
        GlCreate.createIcCardNo(cvo.icCardNo, bs, index);
        index += 8;

        // 8byte：订单号，16位数字的BCD码
        ByteUtil.string2BCD_BE(bs, cvo.orderNo, index);
        // Big-endian BCD, so the first order digits fill the first byte.
        index += 8;

        // 6byte：时间
        GlCreate.createDt(bs, index);
        // Each helper writes into bs at index, and each index step must equal the width it writes.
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
        // The length is set on the merged array before the CRC is taken, so the checksum covers
        // it.
        GlCreate.createLen(bytes);
        byte[] bsTail = GlCreate.createCrcTail(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        // The returned array is the whole frame: header, data area and CRC tail.
        return bytes;
    }
}
