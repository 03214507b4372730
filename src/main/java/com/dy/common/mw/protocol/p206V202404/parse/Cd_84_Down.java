/*
 * Builds the downlink frame for code 84 and wraps it as one MidResultToRtu, which is sent once
 * with priority, expects no reply and is not cached while the device is offline. Cd_84_Up also
 * calls doParse directly to build its confirmation frame.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd84Vo;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = "84")
public class Cd_84_Down implements CodeParse {


    @Override
    public MidResult[] parse(Boolean isLowPower ,CodeParseParams params0, CodeParseCallback callback) throws Exception {

        ParseParamsForDownV202404 para = (ParseParamsForDownV202404)params0;

        byte[] bs = doParse(para);

        MidResultToRtu midRs = new MidResultToRtu();
        midRs.protocolName =  para.protocolName;
        midRs.protocolVersion =  para.protocolVersion;
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
        midRs.rtuAddr = para.rtuAddr;
        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV202404.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs,true);
        midRs.hasResponse = false; //有无应答
        midRs.maxSendTimes = 1;//最多发送次数
        midRs.isCachForOffLine = false;//是否缓存离线期间的命令，true缓存 待联网后发送, false 不缓存离线期间的命令（直接抛弃）
        midRs.isSendFirst = true;//是否优先发送

        // Only an explicit true marks the command for immediate sending.
        if(isLowPower != null && isLowPower){
            midRs.isQuickSend = true;//是否立即发送
        }

        return new MidResult[]{midRs};
    }


    /**
     * Order matters here: first the start bytes with address and code, then the two data bytes,
     * then the length, and only then the CRC tail, which is built from all the bytes before it.
     */
    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr ,para.commandCode);

        // A null param throws, so every call must supply a DataCd84Vo.
        if(para.param != null){
            DataCd84Vo cdData = (DataCd84Vo)para.param;
            byte[] bs = new byte[2];
            // controllerType is hex text, so "0A" becomes 10, and byteValue keeps only the low
            // eight bits of projectNo, so 200 is sent as 0xC8.
            bs[0] = (byte)Integer.parseInt(cdData.controllerType ,16);
            bs[1] = cdData.projectNo.byteValue();
            bytes =  ByteUtil.bytesMerge(bytes, bs);
        }else {
            throw new Exception("下行命令参数据为null");
        }

        //创建数据长度
        GlCreate.createLen(bytes);

        //创建校验码、结束符
        byte[] bsTail = GlCreate.createCrcTail(bytes);
        bytes =ByteUtil.bytesMerge(bytes,bsTail);

        return bytes;
    }
}
