/*
 * Builds the downlink frame for function code 10, which carries a new terminal address. doParse
 * converts the JSONObject parameter into a Com10Vo and throws an Exception on a null parameter, a
 * failed conversion or a missing rtuAddr. It then writes the standard 10-byte header addressed to
 * the current terminal and a 13-byte data field with the new address, a password and a time label,
 * fills the length and appends the checksum tail. parse wraps the bytes in a MidResultToRtu that
 * expects a reply.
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
import com.dy.common.mw.protocol.p206V1.downVos.Com10Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 终端新地址设置
 **/
@AnnotationCodeDown(ifAny = {"10"})
public class Cd_10_Down implements CodeParse {
    public Cd_10_Down() {
    }

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        byte[] bs = doParse(para);

        MidResultToRtu midRs = new MidResultToRtu();
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;

        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV1.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
        // A reply is expected, and maxSendTimes is left null rather than set to the 1 used by the
        // login frame.
        midRs.hasResponse = true;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }
        return new MidResult[]{midRs};
    }

    public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
        if(para.param == null){
            throw new Exception("命令参数为null");
        }

        // The cast requires param to be a fastjson2 JSONObject. Serialising it back to JSON text
        // and parsing it into Com10Vo maps its keys onto the value object's fields.
        JSONObject obj = (JSONObject)para.param;
        String json = obj.toJSONString();
        Com10Vo cvo = JSON.parseObject(json, Com10Vo.class);

        if(cvo == null){
            throw new Exception("json转Com10Vo为null");
        }

        if(cvo.rtuAddr == null){
            throw new Exception("测试新地址不能为空");
        }

        CommonV1 common = new CommonV1();

        //报文头----------------------
        byte[] bsHead = new byte[10];//报文头字节数组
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
        index = 0;
        byte[] bs = null;
        bs = new byte[13];
        GlCreate.createRtuAddr4P206(cvo.rtuAddr, bs, index);
        index += 5;

        GlCreate.createPw(bs, index);//生成密码
        index += 2;
        //时间标签
        GlCreate.createTp(bs, index);
        //报文数据域----------------------

        //报文
        byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

        //生成长度
        GlCreate.createLen(bytes);

        //生成cs尾
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        return bytes;
    }
}
