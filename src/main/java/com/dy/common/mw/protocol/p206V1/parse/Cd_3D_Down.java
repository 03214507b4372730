/*
 * Builds the downlink frame for code 3D, which carries a price to an RTU, and wraps it in a
 * MidResultToRtu ready to send. doParse writes a 10-byte header, then a 10-byte body holding the
 * price and the fields written by GlCreate.createPw and createTp. It sets the length on the merged
 * frame and then appends the CRC tail. parse copies routing and command identity onto the result,
 * marks that a reply is expected and turns off offline caching. The callback is never invoked on
 * this path.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

@AnnotationCodeDown(ifAny = "3D") //精确计量价格录入
public class Cd_3D_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 p = (ParseParamsForDownV1) params;
        byte[] bs = this.doParse(p);

        //2 转为中间结果
        MidResultToRtu midRs = new MidResultToRtu();

        midRs.rtuResultSendWebUrl = p.rtuResultSendWebUrl;
        midRs.protocolName = p.protocolName;
        midRs.protocolVersion = p.protocolVersion;
        midRs.rtuAddr = p.rtuAddr;
        midRs.commandId = p.commandId;       //流水号
        midRs.downCode = p.commandCode; //功能码
        midRs.downCodeName = CodeV1.getCodeName(p.commandCode);//功能码名
        midRs.downBuffer = bs;               //要下发的报文
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);//要下发的报文HEX
        midRs.hasResponse = true;  //是否需要透传应答
        midRs.maxSendTimes = null; //最大发送次数
        midRs.isCachForOffLine = false; //不开启缓存
        //当RTU低功耗发送时，一律属快速发送
        if (isLowPower != null && isLowPower) midRs.isQuickSend = true;

        return new MidResult[]{midRs};
    }

    /**
     * 构造下行命令报文
     */
    public byte[] doParse(ParseParamsForDownV1 p) throws Exception {
        CommonV1 commonV1 = new CommonV1();

        // Header layout: indexes 0 and 2 hold 0x68, index 1 is the length placeholder, index 3 the
        // control byte, indexes 4 to 8 the five address bytes and index 9 the command code
        // converted from hex.
        byte[] bsHead = new byte[10];//报文头
        byte bsHeadXb = 0;
        bsHead[bsHeadXb] = 0x68;
        bsHeadXb++;
        bsHead[bsHeadXb] = 0x00;//长度
        bsHeadXb++;
        bsHead[bsHeadXb] = 0x68;
        bsHeadXb++;
        bsHead[bsHeadXb] = commonV1.createCtrl((byte) 0, (byte) 0);
        bsHeadXb++;
        GlCreate.createRtuAddr4P206(p.rtuAddr, bsHead, bsHeadXb);
        bsHeadXb += 5;
        ByteUtil.hex2Bytes(p.commandCode, bsHead, bsHeadXb);

        //构造报文体
        if (p.param == null) throw new Exception("未提供命令参数数据，不能构造功能码为" + p.commandCode + "的下行命令");
        // The header index is reset and reused as the write position inside the body.
        bsHeadXb = 0;
        byte[] bs = new byte[10];
        // The price is sent in hundredths, for example 1.23 becomes 123 (0x007B, written as 7B
        // 00). Values are rounded, and anything above 32767 wraps once it is
        // narrowed to a short.
        Double priceDb = (Double) p.param * 100;
        Integer priceInt = (int) Math.round(priceDb);
        ByteUtilUnsigned.short2Bytes_LE(bs, priceInt.shortValue(), bsHeadXb);
        bsHeadXb += 2;//价格 2个字节
        // createPw writes at body offset 2, after the two price bytes, and createTp writes at
        // offset 4.
        GlCreate.createPw(bs, bsHeadXb);
        bsHeadXb += 2;
        GlCreate.createTp(bs, bsHeadXb);
        //构造组合数据（报文头 + 报文体）
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        // createLen runs on the full header plus body before the tail is computed, so whatever it
        // writes is part of the bytes passed to createCrcTail4P206.
        GlCreate.createLen(bytes);

        //构造尾
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        // bytesMerge returns a new array, so the returned frame is header + body + tail.
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;
    }

}
