/*
 * Builds the downlink terminal-login frame for function code 02 and wraps it in a send
 * instruction. parse calls doParse for the bytes and copies protocol, address and command fields
 * onto a MidResultToRtu. doParse assembles a 10-byte header and a 7-byte data field holding a
 * login flag and a time label, then fills the length and appends the checksum tail. Cd_02_Up also
 * calls doParse directly to build its confirmation reply.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd02Vo;
import com.dy.common.util.ByteUtil;

/**
 * 终端登录
 **/
@AnnotationCodeDown(ifAny = {"02"})
public class Cd_02_Down implements CodeParse {
    public Cd_02_Down() {
    }

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        byte[] bs = doParse(para);

        MidResultToRtu midRs = new MidResultToRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;

        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV1.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
        // The frame is sent once, with no reply expected, and is not cached while the terminal is
        // offline; a null isLowPower counts as false.
        midRs.hasResponse = false;
        midRs.maxSendTimes = 1;
        midRs.isCachForOffLine = false;
        midRs.isSendFirst = true;
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }
        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
        CommonV1 common = new CommonV1();

        //报文头----------------------
        byte[] bsHead = new byte[10];//报文头字节数组
        // Header layout: bytes 0 and 2 are start bytes, 1 is the length placeholder, 3 is control,
        // 4 to 8 are the address and 9 is the function code. After the address, index++ plus index
        // += 4 moves the index from 4 to 9.
        byte index = 0;
        bsHead[index] = 0x68;//启动字符
        index++;
        bsHead[index] = 0;//长度占位，后续设置
        index++;
        bsHead[index] = 0x68;//启动字符
        index++;
        bsHead[index] = common.createCtrl((byte)0, (byte)0);//控制
        index++;

        GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);//4 终端行政区域码 5 终端地址
        index++;
        index += 4;

        ByteUtil.hex2Bytes(para.commandCode, bsHead, index);//下行命令功能码
        //报文头----------------------

        //报文数据域----------------------
        //根据参数中的状态，组织报文数据域
        byte[] bs = null;

        bs = new byte[7];
        // The flag defaults to 0xf2 unless param is a DataCd02Vo with a status. The status is read
        // as hex: "f1" gives 241 and byteValue keeps the low byte 0xF1, while non-hex text throws
        // NumberFormatException.
        Integer loginFlag = 0xf2;
        if(para.param != null && para.param instanceof DataCd02Vo){
            DataCd02Vo vo = (DataCd02Vo) para.param;
            if(vo != null && vo.status != null ){
                loginFlag = Integer.parseInt(vo.status, 16);
            }
        }
        bs[0] = loginFlag.byteValue();

        //时间标签
        GlCreate.createTp(bs, 1);
        //报文数据域----------------------

        //报文
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        //生成长度
        GlCreate.createLen(bytes);

        //生成cs尾
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        // The tail is computed only after createLen has filled the length placeholder, so it is
        // built from the finished 17 bytes of header plus data field.
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        return bytes;
    }

    // Demo entry: with no param the login flag falls back to 0xf2, and the frame is printed in
    // both bytes2Hex forms.
    public static void main(String[] args) throws Exception {
        ParseParamsForDownV1 p = new ParseParamsForDownV1();
        p.commandCode = "02";
        p.rtuAddr = "9672950001";

        Cd_02_Down obj = new Cd_02_Down();
        byte[] bs = obj.doParse(p);
        String hex1 = ByteUtil.bytes2Hex(bs, true);
        String hex2 = ByteUtil.bytes2Hex(bs, false);
        System.out.println(hex1);
        System.out.println(hex2);
    }
}
