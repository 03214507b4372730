/*
 * Builds the downlink frame for command code 02 and wraps it for sending to an RTU. parse casts
 * the generic params, calls doParse for the bytes and fills a MidResultToRtu. doParse writes the
 * 11-byte head and appends a 7-byte data field, then sets the length and appends the CRC tail, in
 * that order. Cd_02_Up also calls doParse directly to build its automatic reply.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.ProtocolConstantV206V2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlCreate;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd02Vo;
import com.dy.common.util.ByteUtil;

/**
 * 描述: 控制命令
 */
@AnnotationCodeDown(ifAny = "02")
public class Cd_02_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        // params must be a ParseParamsForDownV2; any other type fails here with a
        // ClassCastException.
        ParseParamsForDownV2 para = (ParseParamsForDownV2) params;

        byte[] bs = doParse(para);

        //转发数据给RTU
        MidResultToRtu midRs = new MidResultToRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV2.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
        // No reply is expected, and the frame is sent once, not cached while the RTU is offline,
        // and marked to be sent first.
        midRs.hasResponse = false;
        midRs.maxSendTimes = 1;
        midRs.isCachForOffLine = false;
        midRs.isSendFirst = true;

        if (isLowPower != null && isLowPower)
            midRs.isQuickSend = true;

        return new MidResult[]{midRs};
    }


    public byte[] doParse(ParseParamsForDownV2 para) throws Exception {

        CommonV2 common = new CommonV2();
        /**--------------- 生成包头 --------------------------------------**/
        byte bsHead[] = new byte[11];
        //生成head
        byte index = GlCreate.createHead(para.protocolVersion, bsHead);

        java.lang.Byte md;
        // 生成控制域
        md = common.createCtrl((byte) 0, (byte) 0);
        // createHead returns the index of the last byte it wrote, so each pre-increment moves to
        // the next free slot.
        bsHead[++index] = md;

        // 生成RTU地址
        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, ++index);
        // The address spans five bytes: it starts at index i, index becomes i+4, and the next
        // ++index puts the command code at i+5.
        index += 4;

        // 生成DataCode
        ByteUtil.hex2Bytes(para.commandCode, bsHead, ++index);


        /**--------------- 生成数据域 --------------------------------------**/
        byte[] bsData;
        byte bsData_1[] = new byte[7];

        // The first data byte defaults to 0xF2 when no DataCd02Vo with a status is supplied.
        Integer loginFlag = 0xf2;

        if (para.param != null && para.param instanceof DataCd02Vo) {
            DataCd02Vo vo = (DataCd02Vo) para.param;
            if (vo != null && vo.status != null) {
                // status is read as hex: "f1" gives 241 and byteValue() stores 0xF1. Only the low
                // byte is kept, and text that is not hex throws NumberFormatException.
                loginFlag = Integer.parseInt(vo.status, 16);
            }
        }
        bsData_1[0] = loginFlag.byteValue();

        // 生成TP
        GlCreate.createTp(bsData_1, 1);

        bsData = bsData_1;
        // 包头、数据域合并
        bsData = ByteUtil.bytesMerge(bsHead, bsData);


        // 生成包头长度
        GlCreate.createLen(bsData);
        // 生成帧尾(cs、帧尾)
        byte[] bsTail = null;
        // The length must already be set before this line, because the tail is computed over the
        // merged head and data.
        bsTail = GlCreate.createCrcTail4P206(bsData);
        // 生成包头、数据体、帧尾合并
        bsData = ByteUtil.bytesMerge(bsData, bsTail);

        return bsData;
    }

    /**
     * Builds one frame for a sample address with the default flag byte and prints it in both hex
     * forms that bytes2Hex offers.
     */
    public static void main(String[] args) throws Exception {
        ParseParamsForDownV2 p = new ParseParamsForDownV2();
        p.commandCode = "02";
        p.rtuAddr = "9672950001";
        p.protocolVersion = ProtocolConstantV206V2.protocolVer;
        Cd_02_Down obj = new Cd_02_Down();

        byte[] bs = obj.doParse(p);
        String hex1 = ByteUtil.bytes2Hex(bs, true);
        String hex2 = ByteUtil.bytes2Hex(bs, false);

        System.out.println(hex1);
        System.out.println(hex2);
    }
}
